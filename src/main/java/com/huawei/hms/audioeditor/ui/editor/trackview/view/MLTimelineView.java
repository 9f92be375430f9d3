/*
 * Draws a time ruler whose width and ticks follow the zoom level, the pixels per unit and the
 * project length. The setters only store a value, then call requestLayout and invalidate.
 * onMeasure derives the width from the duration through timeToX, and onDraw walks the time from
 * zero in steps of one unit, placing a tick and a label at each step. setViewModel seeds the view
 * model's scale and zoom level with this ruler's defaults when they are still unset.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * The time ruler above the lanes. One unit is getPixelsPerUnit() pixels wide and stands for
 * getTimePerUnit() ms (the zoom level's value). Time zero sits half a screen in, like the lanes,
 * and the ruler runs half a screen past the end, so every time can be scrolled under the
 * playhead in the middle.
 */
public class MLTimelineView extends View {
    private EditPreviewViewModel viewModel;

    /**
     * Zoom level handed to LevelValueUtils to get the milliseconds per unit; its default of 4
     * matches BaseTrackView's default level.
     */
    private int level = 4;

    private double pixelsPerUnit = DensityUtils.dpToPx(120);

    /**
     * Multiplies pixelsPerUnit in getPixelsPerUnit; setScaleFactor accepts only non-null values
     * above zero, so it never becomes zero or negative.
     */
    private double scaleFactor = 1.0;

    /**
     * Time spanned by the ruler; a null passed to setDuration is stored as 0, which still leaves
     * the two half-screen margins.
     */
    private long duration = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MLTimelineView(Context context) {
        this(context, null);
    }

    public MLTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#99FFFFFF"));
        paint.setTextSize(DensityUtils.dp(9.0F));
        paint.setStrokeWidth(2);
    }

    public void setViewModel(EditPreviewViewModel viewModel) {
        this.viewModel = viewModel;
        // Only unset values are filled in, so a scale or level already chosen in the view model is
        // kept, and track views built later read the same values.
        if (viewModel.getScale().getValue() == null) {
            viewModel.setScale(pixelsPerUnit);
        }
        if (viewModel.getZoomLevel().getValue() == null) {
            viewModel.setZoomLevel(level);
        }
    }

    public double getPixelsPerUnit() {
        return pixelsPerUnit * scaleFactor;
    }

    public long getTimePerUnit() {
        return (long) LevelValueUtils.getLevelValue(level);
    }

    /**
     * Both values change the width as well as the ticks, so a new layout is requested along with
     * the redraw.
     */
    public void setScale(int level, double pixelsPerUnit) {
        this.level = level;
        this.pixelsPerUnit = pixelsPerUnit;
        requestLayout();
        invalidate();
    }

    public void setScaleFactor(Double scaleFactor) {
        if (scaleFactor != null && scaleFactor > 0) {
            this.scaleFactor = scaleFactor;
            requestLayout();
            invalidate();
        }
    }

    public void setDuration(Long duration) {
        this.duration = duration == null ? 0 : duration;
        requestLayout();
        invalidate();
    }

    private int getStartOffset() {
        return DensityUtils.getScreenWidth(getContext()) / 2;
    }

    /**
     * Pixels from time zero: with 1000 ms per unit and 360 px per unit, time 2500 gives 2500 * 360
     * / 1000 = 900 px.
     */
    private double timeToX(long time) {
        return time * getPixelsPerUnit() / getTimePerUnit();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 1080 px screen the offset is 540, so 10000 ms at 360 px per 1000 ms gives a width
        // of 1080 + 3600 = 4680 px.
        int width = (int) (getStartOffset() * 2 + timeToX(duration));
        setMeasuredDimension(width, getDefaultSize(DensityUtils.dp(20.0F), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        long unit = getTimePerUnit();
        // The bound is duration + unit, so one tick past the end is drawn: a duration of 2500 with
        // 1000 ms units gives ticks at 0, 1000, 2000 and 3000.
        for (long t = 0; t <= duration + unit; t += unit) {
            float x = (float) (getStartOffset() + timeToX(t));
            // Ticks run from 60 % of the height to the bottom, and labels sit at half height, 4 px
            // right of their tick.
            canvas.drawLine(x, height * 0.6f, x, height, paint);
            canvas.drawText(DateTimeUtil.formatLocalTime(t, false), x + 4, height * 0.5f, paint);
        }
    }
}

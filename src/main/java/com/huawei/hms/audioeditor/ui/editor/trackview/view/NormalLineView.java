/*
 * Draws a thin strip under a lane row marking where the clips of the lane items returned by
 * getLaneItems(1) sit on the timeline. It adds a round dot at each beat mark that falls inside a
 * clip. Positions use the same time-to-pixel mapping as the lanes, with zoom level and scale
 * pushed by view model observers that schedule a redraw. setLineData supplies the data and lane
 * type. onMeasure gives the view 5 dp of height only when some lane holds clips, and zero
 * otherwise.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.TrackDataSource;

/**
 * 每一根轨道 绘制轨道背景
 */
public class NormalLineView extends View {
    private TrackDataSource.TrackData trackData;

    /**
     * 画背景的y坐标
     */
    private int drawY = 0;

    /**
     * 是否需要绘制波点背景
     */
    private boolean drawEnabled = true;

    private EditPreviewViewModel trackViewModel;

    private int lineType;

    private double pixelsPerUnit;

    private int zoomLevel;

    /**
     * The context must be a LifecycleOwner for the observer registration to work.
     */
    public NormalLineView(Context context, EditPreviewViewModel trackViewModel) {
        super(context);
        this.trackViewModel = trackViewModel;
        this.trackViewModel.getScale().observe((LifecycleOwner) context, this::setPixelsPerUnit);
        this.trackViewModel.getZoomLevel().observe((LifecycleOwner) context, this::setZoomLevel);
    }

    private void setPixelsPerUnit(Double scale) {
        pixelsPerUnit = scale;
        // The redraw is posted rather than done in place, so it runs on the next UI loop pass
        // after the value changes.
        post(this::invalidate);
    }

    private void setZoomLevel(Integer levelValue) {
        zoomLevel = levelValue;
        post(this::invalidate);
    }

    /**
     * 设置轨道数据并重绘
     *
     * @param trackData 轨道数据
     * @param lineType 轨道类型，为1时不绘制
     */
    public void setLineData(TrackDataSource.TrackData trackData, int lineType) {
        this.trackData = trackData;
        this.lineType = lineType;
        post(this::invalidate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.setMargins(DensityUtils.dpToPx(18), 0, 0, 0);
        post(this::requestLayout);

        // Drawing starts 6 px down on each frame.
        drawY = 6;
        if (!drawEnabled || lineType == 1) {
            return;
        }
        if (trackData != null && trackData.getLaneItems(1).size() != 0) {
            Paint bgPaint = new Paint();
            bgPaint.setColor(Color.parseColor("#FF4ABEA1"));

            Paint point = new Paint();
            point.setStrokeCap(Paint.Cap.ROUND);
            point.setColor(Color.parseColor("#FFD1A738"));
            point.setStyle(Paint.Style.FILL);
            point.setStrokeWidth(DensityUtils.dpToPx(4));
            for (TrackDataSource.LaneItem laneItem : trackData.getLaneItems(1)) {
                for (HAEAsset asset : laneItem.assets) {
                    // Clip start and width in pixels, using time / level value * pixels per unit;
                    // the bar is 1 dp tall at drawY.
                    int eachStartX = (int) (asset.getStartTime() / LevelValueUtils.getLevelValue(zoomLevel) * pixelsPerUnit);
                    int eachWidth = (int) (asset.getDuration() / LevelValueUtils.getLevelValue(zoomLevel) * pixelsPerUnit);
                    RectF rectF = new RectF(eachStartX,
                            drawY, eachStartX + eachWidth, drawY + DensityUtils.dpToPx(1));
                    canvas.drawRoundRect(rectF, DensityUtils.dpToPx(1), DensityUtils.dpToPx(1), bgPaint);

                    // Every asset in these lane items is cast to HAEAudioAsset to read its beat
                    // marks and speed.
                    HAEAudioAsset audioAsset = (HAEAudioAsset) asset;
                    // 波点节拍
                    if (audioAsset.getFootPrintList() != null) {
                        for (Float beat : audioAsset.getFootPrintList()) {
                            // The beat offset is relative to the clip start: beat divided by
                            // speed, minus trim-in, mapped to pixels. Example: beat 4000, speed 2
                            // and trim-in 1000 give 1000; a level value of 1000 and 300 px per
                            // unit give 300 px, drawn only if the clip is at least 300 px wide.
                            double oneBeatX = (beat / audioAsset.getSpeed() - asset.getTrimIn()) / LevelValueUtils.getLevelValue(zoomLevel) * pixelsPerUnit;
                            if (0 <= oneBeatX && eachWidth >= oneBeatX) {
                                canvas.drawPoint(eachStartX + (float) oneBeatX, drawY, point);
                            }
                        }
                    }
                }
            }
            drawY = drawY + DensityUtils.dpToPx(5);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (trackData == null) {
            return;
        }
        int widthSize = getMeasuredWidth();

        boolean swimLaneFlag = false;

        for (TrackDataSource.LaneItem laneItem : trackData.lanes) {
            if (laneItem.assets.size() > 0) {
                swimLaneFlag = true;
                break;
            }
        }

        int swimLaneCount = swimLaneFlag ? 1 : 0;

        // One 5 dp row if any lane has a clip; otherwise the height is 0 and nothing shows.
        int heightSize = DensityUtils.dpToPx(5) * swimLaneCount;
        setMeasuredDimension(widthSize, heightSize);
    }
}

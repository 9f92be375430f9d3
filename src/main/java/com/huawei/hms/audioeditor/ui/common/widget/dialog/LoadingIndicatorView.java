/*
 * show() makes a view-owned ValueAnimator move startAngle from 0 to 360 once a second without end,
 * redrawing on each frame. onDraw draws a 270° arc from that angle, so the 90° gap appears to go
 * round. hide() and detaching cancel the animator but keep it, and the next show() restarts the
 * same one. Calling show() while it is already turning does not restart it, because it checks
 * isStarted first.
 */
package com.huawei.hms.audioeditor.ui.common.widget.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A busy indicator: an arc turning round while shown.
 */
public class LoadingIndicatorView extends View {
    private static final long TURN_MS = 1000L;

    private static final float SWEEP = 270F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcBounds = new RectF();

    private ValueAnimator animator;

    private float startAngle;

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        // The stroke is 3 dp: 6 px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Makes the indicator visible and starts it turning.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0F, 360F);
            animator.setDuration(TURN_MS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // A linear interpolator keeps the speed even. ValueAnimator's default eases in and
            // out, which would slow the arc at each 360-to-0 wrap.
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Stops the turning and removes the indicator from the layout.
     */
    public void hide() {
        if (animator != null) {
            animator.cancel();
        }
        // GONE rather than INVISIBLE, so the indicator also gives up its space in the layout.
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the oval by the stroke width keeps the arc
        // inside the view. A 100 px view with no padding and a 6 px stroke draws in the oval from
        // 6 to 94.
        float inset = paint.getStrokeWidth();
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
            getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(arcBounds, startAngle, SWEEP, false, paint);
    }
}

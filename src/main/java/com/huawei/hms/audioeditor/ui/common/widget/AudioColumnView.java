/*
 * Showing the view starts one endless ValueAnimator that runs a phase from 0.01 to 2π every 800
 * ms, stores it and requests a redraw; onDraw turns that phase into column heights. Hiding,
 * detaching or stopColumnAnimation cancels it and sets the phase to 0, which onDraw reads as the
 * rest pose. The animator is built on the first show and reused after that.
 */
package com.huawei.hms.audioeditor.ui.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The "playing" sign of the text-to-speech audition: a few columns that rise and fall from the
 * moment the view is shown until the animation is stopped (or the view hidden).
 */
public class AudioColumnView extends View {
    private static final int COLUMNS = 4;

    private static final long ROUND_MS = 800L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;

    private float phase;

    public AudioColumnView(Context context) {
        this(context, null);
    }

    public AudioColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF256FFF"));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks every ancestor, so a visible view inside a hidden parent stays
        // still.
        if (visibility == VISIBLE && isShown()) {
            startColumnAnimation();
        } else {
            stopColumnAnimation();
        }
    }

    private void startColumnAnimation() {
        if (animator == null) {
            // Starting above 0 means a running phase never equals 0, so a running frame is never
            // drawn in the rest pose.
            animator = ValueAnimator.ofFloat(0.01F, (float) (2 * Math.PI));
            animator.setDuration(ROUND_MS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * The animator is only cancelled, not dropped, so the next show restarts the same one; the
     * redraw shows the rest pose at once.
     */
    public void stopColumnAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        phase = 0F;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopColumnAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each column takes the middle half of its slot. With a width of 200, slot is 50 and
        // column 0 spans 12.5 to 37.5. When running, part is 0.6 ± 0.4, so a column fills 20% to
        // 100% of the height, a quarter turn out of step with its neighbour. At rest the parts are
        // 0.25, 0.5, 0.75 and 1.
        float slot = getWidth() / (float) COLUMNS;
        float height = getHeight();
        for (int i = 0; i < COLUMNS; i++) {
            // each column at its own point of the wave; at rest they step up from left to right
            double wave = Math.sin(phase + i * Math.PI / 2);
            float part = phase == 0F ? (i + 1) / (float) COLUMNS : (float) (0.6 + 0.4 * wave);
            float left = i * slot + slot / 4;
            canvas.drawRect(left, height * (1 - part), left + slot / 2, height, paint);
        }
    }
}

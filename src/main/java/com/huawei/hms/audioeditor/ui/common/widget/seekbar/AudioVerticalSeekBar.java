/*
 * Draws a vertical track, a fill from the zero level to the current level, and a round thumb at
 * the current level, and turns touch positions into whole levels. Levels map linearly onto the
 * span between top() and bottom(), and levelToY and yToLevel are inverses over that span. Both
 * ends sit one thumb radius inside the padding, so the thumb is never clipped. Only moveTo,
 * reached from touches, changes the level and calls the listener, and only when the rounded level
 * differs. setProgressLevel stores the level and redraws without reporting.
 */
package com.huawei.hms.audioeditor.ui.common.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A vertical bar for one equalizer band: levels -10 (bottom) to 10 (top), 0 in the middle.
 * Dragging reports each new level; setting it from code reports nothing.
 */
public class AudioVerticalSeekBar extends View {
    private static final int MIN_LEVEL = -10;

    private static final int MAX_LEVEL = 10;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Thumb radius in px (8 dp); it also insets both ends of the track.
     */
    private final float thumbRadius;

    private int level;

    private OnProgressChangedListener listener;

    public AudioVerticalSeekBar(Context context) {
        this(context, null);
    }

    public AudioVerticalSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setColor(Color.parseColor("#FF616161"));
        trackPaint.setStrokeWidth(2 * density);
        levelPaint.setColor(Color.parseColor("#FF256FFF"));
        levelPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows level (clamped to -10..10) without reporting it.
     */
    public void setProgressLevel(int level) {
        this.level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        invalidate();
    }

    public int getProgressLevel() {
        return level;
    }

    private float top() {
        return getPaddingTop() + thumbRadius;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - thumbRadius;
    }

    private float levelToY(int value) {
        // Example: height 200 px, no padding, density 1 gives top 8 and bottom 192. Level 0 maps
        // to 192 - 10 * 184 / 20 = 100, the middle, and level 10 maps to 8.
        return bottom() - (value - MIN_LEVEL) * (bottom() - top()) / (MAX_LEVEL - MIN_LEVEL);
    }

    private int yToLevel(float y) {
        float span = bottom() - top();
        // A view that is not laid out yet, or too short for the thumb, has no span; keeping the
        // current level avoids a division by zero.
        if (span <= 0) {
            return level;
        }
        // Rounded to the nearest level and clamped, so touches above or below the track give 10 or
        // -10. With the span above, y = 100 gives 0.
        int value = Math.round(MIN_LEVEL + (bottom() - y) * (MAX_LEVEL - MIN_LEVEL) / span);
        return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2F;
        canvas.drawLine(x, top(), x, bottom(), trackPaint);
        float y = levelToY(level);
        // The fill runs from the zero line up or down to the thumb, so it is empty at level 0.
        canvas.drawLine(x, levelToY(0), x, y, levelPaint);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag until the finger lifts or the
                // gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float y) {
        int value = yToLevel(y);
        if (value != level) {
            level = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(value);
            }
        }
    }

    /**
     * The level the user dragged to.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}

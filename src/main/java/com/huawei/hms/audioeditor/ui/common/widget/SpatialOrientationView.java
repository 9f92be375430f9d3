/*
 * The point is held as three floats, each clamped to -1..1. onDraw maps x to the horizontal axis
 * and y or z, chosen by the tag, to the vertical, placing a dot at centre plus offset times radius
 * with up as positive. Touch does the reverse: DOWN and MOVE turn the finger position into radius
 * units and overwrite the two axes this view shows while keeping the third. All three values are
 * then pushed to the brother view.
 */
package com.huawei.hms.audioeditor.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * One view of where a sound stands round the listener, each coordinate from -1 to 1: x is left /
 * right, the first axis (y) down / up, the second axis (z) behind / in front. The front view
 * (the default) moves x and y, the view tagged "top" (android:tag) moves x and z. Two views
 * linked as brothers show the same point: dragging in one moves the other.
 */
public class SpatialOrientationView extends View {
    private static final String TAG_TOP = "top";

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SpatialOrientationView brotherView;

    private float offsetX;

    private float firstAxisOffset;

    private float secondAxisOffset;

    public SpatialOrientationView(Context context) {
        this(context, null);
    }

    public SpatialOrientationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#FF616161"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        pointPaint.setColor(Color.parseColor("#FF256FFF"));
    }

    public void setBrotherView(SpatialOrientationView brotherView) {
        this.brotherView = brotherView;
    }

    /**
     * Shows the point (x, y, z), each clamped to -1..1.
     */
    public void updatePosition(float x, float y, float z) {
        offsetX = clamp(x);
        firstAxisOffset = clamp(y);
        secondAxisOffset = clamp(z);
        invalidate();
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getFirstAxisOffset() {
        return firstAxisOffset;
    }

    public float getSecondAxisOffset() {
        return secondAxisOffset;
    }

    private boolean isTopView() {
        return TAG_TOP.equals(getTag());
    }

    private static float clamp(float value) {
        return Math.max(-1F, Math.min(1F, value));
    }

    /**
     * The radius is half the smaller padded side; a 300 by 200 view with no padding gives 100.
     */
    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
            getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        float r = radius();
        canvas.drawCircle(cx, cy, r, linePaint);
        canvas.drawLine(cx - r, cy, cx + r, cy, linePaint);
        canvas.drawLine(cx, cy - r, cx, cy + r, linePaint);
        float vertical = isTopView() ? secondAxisOffset : firstAxisOffset;
        // The vertical offset is subtracted because screen y grows downward. With r 100, offsetX
        // 0.5 and vertical 1, the dot (radius 12.5) sits 50 px right of centre on the circle's top
        // edge.
        canvas.drawCircle(cx + offsetX * r, cy - vertical * r, r / 8, pointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        // Before layout the radius is 0, and dividing by it below would give infinite or NaN
        // offsets, so touches are refused then and while disabled.
        if (!isEnabled() || r <= 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent from taking over the drag once it starts here.
            getParent().requestDisallowInterceptTouchEvent(true);
            // For a 300 px wide view with r 100, a touch at x 250 gives (250 - 150) / 100 = 1. A
            // touch at 290 gives 1.4, which updatePosition clamps to 1.
            float x = (event.getX() - getWidth() / 2F) / r;
            float vertical = (getHeight() / 2F - event.getY()) / r;
            if (isTopView()) {
                updatePosition(x, firstAxisOffset, vertical);
            } else {
                updatePosition(x, vertical, secondAxisOffset);
            }
            if (brotherView != null) {
                // The brother's updatePosition only stores and redraws and does not forward, so
                // the two views do not call each other back and forth.
                brotherView.updatePosition(offsetX, firstAxisOffset, secondAxisOffset);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release or cancel the parent may intercept touches again.
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        return super.onTouchEvent(event);
    }
}

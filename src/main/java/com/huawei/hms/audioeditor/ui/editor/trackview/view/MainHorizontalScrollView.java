package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline's horizontal scroller. Scrolls made by the user (touch and the fling after it) are
 * reported to the scroll-changed listener, which seeks; scrolls set from code (following the
 * playhead) are not, so they do not seek back. The end of a user scroll is reported once.
 */
public class MainHorizontalScrollView extends HorizontalScrollView {
    private final List<ScrollListener> scrollListeners = new ArrayList<>();

    private ScrollChangedListener scrollChangedListener;

    private ScrollEndListener scrollEndListener;

    private boolean userScrolling = false;

    private final Runnable endCheck = this::checkScrollEnd;

    private int lastScrollX;

    private final Paint playheadPaint = new Paint();

    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface ScrollEndListener {
        void onScrollEnd();
    }

    /** Start and end of a user scroll. */
    public interface ScrollListener {
        void onScrollStart();

        void onScrollStop();
    }

    public MainHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MainHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playheadPaint.setColor(Color.WHITE);
        playheadPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 1.5f);
    }

    /**
     * The playhead: the lanes' time zero lies half a screen into the content, so the time scrolled
     * to (scrollX pixels) is under this line.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = getScrollX() + getResources().getDisplayMetrics().widthPixels / 2f;
        canvas.drawLine(x, 0, x, getHeight(), playheadPaint);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setScrollEndListener(ScrollEndListener listener) {
        this.scrollEndListener = listener;
    }

    public void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * While a clip is dragged near an edge of the screen (raw x), the timeline scrolls that way.
     */
    public void dragScroll(int rawX) {
        int step = (int) (getResources().getDisplayMetrics().density * 8);
        scrollBy(rawX < getWidth() / 2 ? -step : step, 0);
    }

    /**
     * Sees every touch, also those that a clip takes (a tap on it selects it), so that a drag that
     * starts on a clip is a user scroll too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!userScrolling) {
                    userScrolling = true;
                    for (ScrollListener listener : scrollListeners) {
                        listener.onScrollStart();
                    }
                }
                removeCallbacks(endCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastScrollX = getScrollX();
                postDelayed(endCheck, 100);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkScrollEnd() {
        if (getScrollX() != lastScrollX) {
            lastScrollX = getScrollX();
            postDelayed(endCheck, 100);
            return;
        }
        userScrolling = false;
        for (ScrollListener listener : scrollListeners) {
            listener.onScrollStop();
        }
        if (scrollEndListener != null) {
            scrollEndListener.onScrollEnd();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (userScrolling && scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

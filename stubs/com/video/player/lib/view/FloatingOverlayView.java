// Stand-in for the video player library's FloatingOverlayView (package com.video.player.lib, not
// served by any registry here): the FrameLayout that app.player.control.FloatingPlayerWindow adds
// to the WindowManager as a floating window. Dragging it moves the window (its
// WindowManager.LayoutParams x/y); release() stops any player inside and empties it.
package com.video.player.lib.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatingOverlayView extends FrameLayout {

    private final WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;

    public FloatingOverlayView(Context context, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
    }

    public void setWindowManagerParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (params == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                params.x = downX + Math.round(event.getRawX() - downRawX);
                params.y = downY + Math.round(event.getRawY() - downRawY);
                if (isAttachedToWindow()) {
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VideoPlayerTrackView) {
                ((VideoPlayerTrackView) child).onDestroy();
            }
        }
        removeAllViews();
    }
}

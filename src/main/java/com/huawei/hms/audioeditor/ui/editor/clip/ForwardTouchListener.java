/*
 * Turns a held forward button into repeated seeks through ForwardTicker, ignoring touches while
 * seeking is disabled. onTouch always returns false, so the view's own click and press handling
 * still runs.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ForwardTouchListener implements View.OnTouchListener {
    final DefaultPlayControlView view;

    ForwardTouchListener(DefaultPlayControlView v){
        this.view=v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.view.seekEnabled) {
            this.view.onSeekPressed();
            switch (event.getAction()) {
                // A press starts a new Handler ticking after 100 ms. A release or a cancel stops
                // ticking. Other actions leave it running.
                case MotionEvent.ACTION_DOWN:
                    // Handler() binds to the current thread's looper, which for touch events is
                    // the UI thread. The handler and runnable are stored on the view so that a
                    // later release can cancel them.
                    this.view.forwardHandler = new Handler();
                    this.view.forwardRunnable = new ForwardTicker(this);
                    this.view.forwardHandler.postDelayed(this.view.forwardRunnable, 100);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.view.forwardHandler.removeCallbacks(this.view.forwardRunnable);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}

/*
 * Mirrors the forward listener for the rewind button. While seeking is enabled, it drives
 * RewindTicker through a handler stored on the view. It always returns false, so other touch
 * handling proceeds.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class RewindTouchListener implements View.OnTouchListener {
    final DefaultPlayControlView view;
    RewindTouchListener(DefaultPlayControlView v){
        this.view=v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!view.seekEnabled) {
            return false;
        }
        view.onSeekPressed();
        int action = event.getAction();
        // A release or a cancel stops ticking. A press starts it after 100 ms. Other actions change
        // nothing.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.rewindHandler.removeCallbacks(view.rewindRunnable);
            }
        } else {
            // A fresh handler and ticker per press replace the previous ones, so the next release
            // cancels this press's ticking.
            view.rewindHandler = new Handler();
            view.rewindRunnable = new RewindTicker(this);
            view.rewindHandler.postDelayed(view.rewindRunnable, 100);
        }
        return false;
    }
}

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
                // Action 0 is a press: a new Handler starts ticking after 100 ms. Action 1 is a
                // release and action 3 is a cancel: ticking stops. Other actions leave it running.
                case 0:
                    this.view.forwardHandler = new Handler();
                    this.view.forwardRunnable = new ForwardTicker(this);
                    this.view.forwardHandler.postDelayed(this.view.forwardRunnable, 100);
                    break;
                case 1:
                case 3:
                    this.view.forwardHandler.removeCallbacks(this.view.forwardRunnable);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}

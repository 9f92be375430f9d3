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
        // Touches are ignored while seeking is disabled.
        if (!view.seekEnabled) {
            return false;
        }
        view.onSeekPressed();
        int action = event.getAction();
        // Action 1 (release) or 3 (cancel) stops ticking. Action 0 (press) starts it after 100 ms. Other
        // actions change nothing.
        if (action != 0) {
            if (action == 1 || action == 3) {
                view.rewindHandler.removeCallbacks(view.rewindRunnable);
            }
        } else {
            view.rewindHandler = new Handler();
            view.rewindRunnable = new RewindTicker(this);
            view.rewindHandler.postDelayed(view.rewindRunnable, 100);
        }
        return false;
    }
}

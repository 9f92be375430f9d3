/*
 * Stores each non-negative position as the controller's play position and shows it on the play
 * control if there is one; null and negative values change nothing.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

/**
 * A position set by seeking is where the next play starts.
 */
class PlayPositionObserver implements Observer<Long> {
    final AudioClipsPlayController controller;

    PlayPositionObserver(AudioClipsPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Long value) {
        if (value != null && value >= 0) {
            controller.playPosition = value;
            if (controller.playControlView != null) {
                controller.playControlView.setCurrentTime(value);
            }
        }
    }
}

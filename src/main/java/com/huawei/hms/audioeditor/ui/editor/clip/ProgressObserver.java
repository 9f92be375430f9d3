package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

/**
 * Shows the play progress; -1 (a finished run) shows the start position again.
 */
class ProgressObserver implements Observer<Long> {
    final AudioClipsPlayController controller;

    ProgressObserver(AudioClipsPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Long value) {
        if (value == null || controller.playControlView == null) {
            return;
        }
        controller.playControlView.setCurrentTime(value == -1 ? controller.playPosition : value);
    }
}

/*
 * Reacts only to true, switching the play control back to its play icon; false, null, or a
 * controller without a play control view change nothing.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

/**
 * A pause shows the play button again.
 */
class PausedObserver implements Observer<Boolean> {
    final AudioClipsPlayController controller;

    PausedObserver(AudioClipsPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Boolean value) {
        if (value != null && value && controller.playControlView != null) {
            controller.playControlView.setPlaying(false);
        }
    }
}

package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

/**
 * Shows play or pause; a stop leaves the next play to start where the timeline stands.
 */
class PlayingObserver implements Observer<Boolean> {
    final AudioClipsPlayController controller;

    PlayingObserver(AudioClipsPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Boolean value) {
        boolean playing = value != null && value;
        controller.playing = playing;
        if (controller.playControlView != null) {
            controller.playControlView.setPlaying(playing);
        }
        if (!playing && controller.editor != null && controller.editor.getTimeLine() != null) {
            controller.playPosition = controller.editor.getTimeLine().getCurrentTime();
        }
    }
}

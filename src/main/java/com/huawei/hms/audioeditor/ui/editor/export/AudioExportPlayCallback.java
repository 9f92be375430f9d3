/*
 * Relays playback events from the audio editor SDK to the export screen, posting each update
 * through the activity's runOnUiThread before touching views. It reads and writes the activity's
 * playing and paused flags, time text, progress bar, play button and optional audioPlayer
 * directly, so it shares that state with the activity. Failure and finish both reset the screen to
 * zero, progress moves the bar and time label together, and stop only pauses.
 */
package com.huawei.hms.audioeditor.ui.editor.export;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;

/**
 * 音频导出的时候，音频播放回调
 */
class AudioExportPlayCallback implements HuaweiAudioEditor.PlayCallback {

    final AudioExportActivity activity;

    AudioExportPlayCallback(AudioExportActivity activity) {
        this.activity = activity;
    }

    private void resetUi() {
        activity.playing = false;
        activity.paused = false;
        activity.timeText.setText(DateTimeUtil.formatLocalTimeShort(0L));
        activity.progressBar.setProgress(0);
        activity.playButton.setSelected(false);
    }

    private void updateProgress(long time) {
        activity.timeText.setText(DateTimeUtil.formatLocalTimeShort(time));
        // The raw time is used as the bar's value, so the bar's maximum must be set in the same
        // unit; the int cast truncates values above Integer.MAX_VALUE.
        activity.progressBar.setProgress((int) time);
    }

    /**
     * The rewind depends on which player is active: with no standalone audioPlayer, the SDK
     * timeline is paused and sought to 0; otherwise the audioPlayer seeks to 0. Either way the
     * next play starts from the beginning.
     */
    private void onPlayFinishedUi() {
        activity.playing = false;
        activity.paused = false;
        if (activity.audioPlayer == null) {
            HuaweiAudioEditor.getInstance().pauseTimeLine();
            HuaweiAudioEditor.getInstance().seekTimeLine(0L);
        } else {
            activity.audioPlayer.seekTo(0);
        }
        activity.timeText.setText(DateTimeUtil.formatLocalTimeShort(0L));
        activity.progressBar.setProgress(0);
        activity.playButton.setSelected(false);
    }

    /**
     * Unlike finish, stop leaves the flags and time label as they are and resets the bar only when
     * an audioPlayer exists.
     */
    private void onPlayStoppedUi() {
        if (activity.audioPlayer != null) {
            activity.audioPlayer.pause();
            activity.progressBar.setProgress(0);
        }
        activity.playButton.setSelected(false);
    }

    @Override
    public void onPlayFailed() {
        activity.runOnUiThread(this::resetUi);
    }

    @Override
    public void onPlayFinished() {
        activity.runOnUiThread(this::onPlayFinishedUi);
    }

    @Override
    public void onPlayProgress(long time) {
        activity.runOnUiThread(() -> updateProgress(time));
    }

    @Override
    public void onPlayStopped() {
        activity.runOnUiThread(this::onPlayStoppedUi);
    }
}

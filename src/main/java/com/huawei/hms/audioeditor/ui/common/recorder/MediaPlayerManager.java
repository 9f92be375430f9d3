package com.huawei.hms.audioeditor.ui.common.recorder;

import android.media.MediaPlayer;

/**
 * The recorder panel's shared MediaPlayer: stopped and released when the panel pauses or goes.
 */
public final class MediaPlayerManager {
    private static MediaPlayer mediaPlayer;

    private MediaPlayerManager() {
    }

    public static synchronized void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public static synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

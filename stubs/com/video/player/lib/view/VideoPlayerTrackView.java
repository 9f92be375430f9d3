// Stand-in for the video player library's VideoPlayerTrackView (package com.video.player.lib, not
// served by any registry here). A FrameLayout holding an android.widget.VideoView that plays a
// file path or content URI with Android's own player, and the title over it. With
// setGlobaEnable(true), startPlay() makes this view the player of the process-wide
// app.player.control.PlayerDelegate, so the pages' PlayerDelegate.onPause/onResume/onDestroy/
// setMuted calls reach it.
package com.video.player.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.player.control.PlayerDelegate;
import app.player.control.VideoPlayerControl;

public class VideoPlayerTrackView extends FrameLayout implements VideoPlayerControl {

    private final VideoView videoView;
    private final TextView titleView;
    private MediaPlayer mediaPlayer;
    private boolean globalEnable;
    private boolean muted;
    private boolean resumeAfterPause;

    public VideoPlayerTrackView(Context context) {
        this(context, null);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(24, 16, 24, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applyVolume();
        });
        videoView.setOnCompletionListener(mp -> resumeAfterPause = false);
    }

    /** true: startPlay() hands this view to PlayerDelegate, the app-wide player control. */
    public void setGlobaEnable(boolean enable) {
        globalEnable = enable;
    }

    /** Sets the video (file path or URI string) and its title; playback waits for startPlay(). */
    public void setUp(String path, String title) {
        mediaPlayer = null;
        titleView.setText(title);
        videoView.setVideoPath(path);
    }

    public void startPlay() {
        if (globalEnable) {
            PlayerDelegate.getInstance().setPlayer(this);
        }
        videoView.start();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    @Override
    public boolean isReady() {
        return mediaPlayer != null;
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Stops playback for good and leaves PlayerDelegate without a player. */
    @Override
    public void onDestroy() {
        videoView.stopPlayback();
        mediaPlayer = null;
        resumeAfterPause = false;
        if (globalEnable) {
            PlayerDelegate.getInstance().setPlayer(null);
        }
    }

    @Override
    public void onPause() {
        resumeAfterPause = videoView.isPlaying();
        videoView.pause();
    }

    @Override
    public void onResume() {
        if (resumeAfterPause) {
            resumeAfterPause = false;
            videoView.start();
        }
    }

    @Override
    public void seekTo(long position) {
        videoView.seekTo((int) position);
    }
}

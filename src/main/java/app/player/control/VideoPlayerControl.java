/*
 * Playback operations a video player exposes to PlayerDelegate, including lifecycle hooks and
 * seeking.
 */
package app.player.control;

public interface VideoPlayerControl {

    void setMuted(boolean muted);

    boolean isReady();

    int getCurrentPosition();

    void start();

    long getDuration();

    boolean isPlaying();

    void onDestroy();

    void onPause();

    void onResume();

    void seekTo(long position);

}

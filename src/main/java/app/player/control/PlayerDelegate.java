/*
 * Singleton facade that forwards playback calls to whichever VideoPlayerControl was last passed to
 * setPlayer, and keeps fullscreen and prepared flags itself. Each forwarding method reads the
 * static player once into a local and does nothing, or returns a neutral value, when none is set.
 * Because player is static, it is shared across the whole process.
 */
package app.player.control;

public final class PlayerDelegate implements VideoPlayerControl {
    private static volatile PlayerDelegate instance;
    /**
     * Replaced by setPlayer; setting null turns every forwarding call into a no-op or a default
     * value.
     */
    private static VideoPlayerControl player;
    private static String source;
    private boolean paused;
    private boolean fullscreen;
    private boolean prepared;
    private int state = 0;

    private PlayerDelegate() {
    }

    public final static PlayerDelegate getInstance() {
        if (instance == null) {
            synchronized (PlayerDelegate.class) {
                if (instance == null) {
                    instance = new PlayerDelegate();
                }
            }
        }
        return instance;
    }

    public void setMuted(boolean muted) {
        // Reading the field once into a local means a concurrent setPlayer(null) cannot cause a
        // NullPointerException between the check and the call.
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            videoPlayerControl.setMuted(muted);
        }
    }

    @Override
    public boolean isReady() {
        VideoPlayerControl videoPlayerControl = player;
        // Reports ready when no player is set, so callers waiting for readiness are not held up;
        // otherwise the player decides.
        return videoPlayerControl == null || videoPlayerControl.isReady();
    }

    @Override
    public int getCurrentPosition() {
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            return videoPlayerControl.getCurrentPosition();
        }
        // 0 when no player is set, as getDuration also returns.
        return 0;
    }

    public void start() {
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            videoPlayerControl.start();
        }
    }

    public long getDuration() {
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            return videoPlayerControl.getDuration();
        }
        return 0;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public boolean isPlaying() {
        VideoPlayerControl videoPlayerControl = player;
        // Unlike isReady, this is false when no player is set.
        return videoPlayerControl != null && videoPlayerControl.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setPlayer(VideoPlayerControl videoPlayerControl) {
        player = videoPlayerControl;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public void onDestroy() {
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            videoPlayerControl.onDestroy();
        }
    }

    public void onPause() {
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            videoPlayerControl.onPause();
        }
    }

    public void onResume() {
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            videoPlayerControl.onResume();
        }
    }

    @Override
    public void seekTo(long position) {
        VideoPlayerControl videoPlayerControl = player;
        if (videoPlayerControl != null) {
            videoPlayerControl.seekTo(position);
        }
    }
}

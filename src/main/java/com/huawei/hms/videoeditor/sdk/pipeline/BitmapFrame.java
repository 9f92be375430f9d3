/*
 * Holds one frame as a bitmap together with an earlier bitmap, its timestamp and a key-frame flag.
 * The setters store the references they are given and copy nothing.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.graphics.Bitmap;

public class BitmapFrame {
    private Bitmap frame;

    private Bitmap prevFrame;

    /**
     * Stays 0, and keyFrame stays false, until a setter runs.
     */
    private long timestamp = 0;

    private boolean keyFrame = false;

    public Bitmap getFrame() {
        return frame;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    public void setKeyFrame(boolean keyFrame) {
        this.keyFrame = keyFrame;
    }

    public Bitmap getPrevFrame() {
        return prevFrame;
    }

    public void setPrevFrame(Bitmap frame) {
        this.prevFrame = frame;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }
}

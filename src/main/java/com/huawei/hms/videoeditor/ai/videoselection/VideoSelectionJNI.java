/*
 * Java bindings to the native library "Aive". loadLibrary must succeed before any native method is
 * used, since an unloaded native method throws UnsatisfiedLinkError when called.
 */
package com.huawei.hms.videoeditor.ai.videoselection;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class VideoSelectionJNI {

    private static final String TAG = "VideoSelectionJNI";

    /**
     * Returns false instead of letting the link error propagate, so the caller can keep a flag and
     * avoid the native calls.
     */
    public boolean loadLibrary() {
        try {
            System.loadLibrary("Aive");
        } catch (UnsatisfiedLinkError e) {
            String errorMsg = "AIVideoSelection loadLibrary failed. UnsatisfiedLinkError e: " + e;
            return false;
        }
        return true;
    }

    public native void initialize(AssetManager mgr);
    public native float[] getFeature(String[] videoList);
    public native int getFeatureNum();
    public native int getFeatureDim();

    /**
     * vlen receives the video duration, which VideoSelectionImpl has already checked is not
     * negative.
     */
    public native long getTrimIn(String videoPath, long vlen);

    public native long analyzeVideoAndTrim(String videoPath, long vlen);

    public native void analyzeVideo(String videoPath);

    public native void extractFeature(Bitmap bitmap, String path, int upstreamIdx);
    public native void extractFeatureFromVideo(String path);
    public native void unloadModels();
    /**
     * Called by initModel with the configured folder; unloadModels undoes it.
     */
    public native void initializeKit(String folderPath);
}

/*
 * Loads the humantracking_jni native library and declares the entry points HumanTrackingImpl uses
 * for engine setup, teardown and detection; callers treat an int result of 0 as success.
 */
package com.huawei.hms.videoeditor.humantracking;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.humantracking.data.HumanBox;
import com.huawei.hms.videoeditor.humantracking.data.ImageData;

import java.nio.ByteBuffer;

/**
 * jni
 *
 */
public class HumanTrackingJNI {
    private static final String TAG = "HumanTrackingJNI";

    /**
     * Reports a missing or unloadable library as false instead of throwing; any native method
     * called without a successful load throws UnsatisfiedLinkError.
     */
    public boolean loadLibrary() {
        try {
            System.loadLibrary("humantracking_jni");
            return true;
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e(
                    TAG,
                    "loadLibrary failed. UnsatisfiedLinkError e: " + e);
            return false;
        }
    }

    public native int initialize(Context context, ImageData data,
                                 String detectModelPath, String reidModelPath, String portraitSegModelPath);
    public native int destroyInstance();
    public native int humanTrackingDetectBitMap(ByteBuffer imageData, int width,
                                                int height, HumanBox humanBox);

    /**
     * Fills humanBox in place; out is an array the caller allocates at NV21 frame size.
     */
    public native int humanTrackingPreDetect(ImageData imageData, byte[] out, HumanBox humanBox);


}

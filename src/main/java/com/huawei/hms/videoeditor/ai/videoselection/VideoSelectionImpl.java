/*
 * Serves the remote video-selection interface by forwarding calls to the native methods of
 * VideoSelectionJNI. The constructor tries once to load the native library, and every entry point
 * checks that result first. Each entry point then calls initModel, which runs initializeKit with
 * the current folderPath only while isInitialized is false. initialize must come first for the
 * remote analysis calls, since it stores the context they require and the folder that initModel
 * uses. destroy unloads the models and clears the flag, so the next call loads them again.
 */
package com.huawei.hms.videoeditor.ai.videoselection;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

/**
 * Singleton delegate: context, folder path and the init flag are shared by every caller, and only
 * model initialization is synchronized.
 */
public class VideoSelectionImpl extends IRemoteVideoSelectionDelegate.Stub {

    private static final String TAG = "VideoSelection_VideoSelectionImpl";

    /**
     * Key and value prefix written into the caller's options bundle by initialize to report the
     * module version.
     */
    private static final String ML_SDK_VERSION =
            "com.huawei.hms.client.service.name:video-editor-ai";
    private static final String ML_SDK_VERSION_VALUE =
            "video-editor-ai-videoselection:";

    /**
     * Fixed value returned by getModelLevel.
     */
    private static final int MODEL_LEVEL = 2;

    /**
     * Passed to initializeKit by initModel; initialize replaces it and destroys the loaded models
     * first when an initialized instance gets a different non-empty path.
     */
    private String folderPath = "";

    private Context mContext = null;

    private VideoSelectionJNI videoSelectionJNI = null;

    /**
     * Set once in the constructor and never retried; while false, every call returns an error
     * value or throws without reaching native code.
     */
    private boolean isLibraryLoaded = false;

    /**
     * Set by initModel after initializeKit returns and cleared by destroy after unloadModels.
     */
    private boolean isInitialized = false;

    /**
     * The instance is built on the first getInstance call, through class initialization, which the
     * JVM runs once.
     */
    private static final class Holder {
        private static VideoSelectionImpl sInstance = new VideoSelectionImpl();
    }

    public static VideoSelectionImpl getInstance() {
        return Holder.sInstance;
    }

    private VideoSelectionImpl() {
        videoSelectionJNI = new VideoSelectionJNI();
        // loadLibrary catches the link error itself and reports it as false.
        isLibraryLoaded = videoSelectionJNI.loadLibrary();
    }
    @Override
    @KeepOriginal
    public long getTrimIn(String videoPath, long videoDuration) throws RemoteException {
        SmartLog.d(TAG, "getTrimIn|Enter!");
        // Bad arguments and a missing context are thrown as RemoteException, while a missing
        // library or failed model setup returns -1.
        if (videoPath.isEmpty()) {
            SmartLog.e(TAG,"getTrimIn|videoPath is null");
            throw new RemoteException("Argument:videoPath must be mandatory");
        }

        if (videoDuration < 0) {
            SmartLog.e(TAG,"getTrimIn|elementDuration < 0");
            throw new RemoteException("Argument:elementDuration must be mandatory");
        }

        if (mContext == null) {
            SmartLog.e(TAG, "getTrimIn|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }

        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"getTrimIn|library not loaded");
            return -1;
        }

        // A first call may load the models here, and that time is not part of the measured cost
        // below.
        if (!initModel()) {
            return -1;
        }

        long startTime = System.currentTimeMillis();

        long result = videoSelectionJNI.getTrimIn(videoPath, videoDuration);

        long costTime = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG,"videoSelection getTrimIn timeCost: " + costTime + "ms result " + result);
        return result;
    }

    @Override
    @KeepOriginal
    public long analyzeVideoAndTrim(String videoPath, long videoDuration) throws RemoteException {
        SmartLog.d(TAG, "analyzeVideoAndTrim Enter!");
        // Same checks and error contract as getTrimIn; the native result is returned unchanged.
        if (videoPath.isEmpty()) {
            SmartLog.e(TAG,"analyzeVideoAndTrim|filePath is null");
            throw new RemoteException("Argument:filePath must be mandatory");
        }

        if (videoDuration < 0) {
            SmartLog.e(TAG,"analyzeVideoAndTrim|elementDuration < 0");
            throw new RemoteException("Argument:elementDuration must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }

        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"analyzeVideoAndTrim|library not loaded");
            return -1;
        }

        if (!initModel()) {
            return -1;
        }

        long startTime = System.currentTimeMillis();

        long result = videoSelectionJNI.analyzeVideoAndTrim(videoPath, videoDuration);

        long costTime = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG,"videoSelection analyzeVideoAndTrim timeCost: " + costTime + "ms result "
                + result);
        return result;
    }

    @Override
    @KeepOriginal
    public void analyzeVideo(String videoPath) throws RemoteException {
        SmartLog.d(TAG, "analyzeVideo|Enter!");
        if (videoPath.isEmpty()) {
            SmartLog.e(TAG,"analyzeVideo|videoPath is null");
            throw new RemoteException("Argument:videoPath must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "analyzeVideo|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }

        // A void method has no value that can signal failure, so library and init failures are
        // thrown here instead of returning -1.
        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"analyzeVideo|library not loaded");
            throw new RemoteException("analyzeVideo|library not loaded");
        }

        if (!initModel()) {
            throw new RemoteException("analyzeVideo|initModel failed");
        }

        long startTime = System.currentTimeMillis();

        videoSelectionJNI.analyzeVideo(videoPath);

        long costTime = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG,"videoSelection analyzeVideo timeCost: " + costTime + "ms");
    }

    @Override
    @KeepOriginal
    public int initialize(IObjectWrapper context, VideoSelectionOptionsParcel options) {
        // Stored for the null checks in the remote analysis calls, which refuse to run until it is
        // set.
        mContext = (Context) ObjectWrapper.unwrap(context);
        BaseBundle bundle = options.bundle;
        if (bundle != null) {
            // Writes into the caller's bundle; nothing here reads it back.
            bundle.putString(ML_SDK_VERSION, ML_SDK_VERSION_VALUE + "1.9.0.300");
        }

        SmartLog.i(TAG, "initialize|[huawei_module_videoeditor_videoselection]|[10900300]");
        // Example: initialized with folder A and called with B, destroy unloads the models and
        // clears the flag, so initModel below loads from B. The same path A, or an empty one,
        // keeps the loaded models.
        if (isInitialized && !TextUtils.isEmpty(options.folderPath)
                && !TextUtils.equals(folderPath, options.folderPath)) {
            destroy();
        }
        // Replaced before the checks below, so even a call that returns -1 changes the folder used
        // by later lazy initialization.
        folderPath = options.folderPath;
        if (TextUtils.isEmpty(folderPath)) {
            return -1;
        }

        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"analyzeVideo|library not loaded");
            return -1;
        }

        if (!initModel()) {
            return -1;
        }


        // 0 means success; every failure above returns -1.
        return 0;
    }

    @Override
    public int getModelLevel() {
        return MODEL_LEVEL;
    }

    @Override
    @KeepOriginal
    public float[] getFeature(String[] videoPaths) {
        // Initializes lazily on first use; the native call runs whatever initModel returns. A
        // missing library gives null, 0 or nothing, as the remote calls report a failure.
        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"getFeature|library not loaded");
            return null;
        }
        initModel();
        return videoSelectionJNI.getFeature(videoPaths);
    }

    @Override
    @KeepOriginal
    public int getFeatureNum() {
        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"getFeatureNum|library not loaded");
            return 0;
        }
        initModel();
        return videoSelectionJNI.getFeatureNum();
    }

    @Override
    @KeepOriginal
    public int getFeatureDim() {
        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"getFeatureDim|library not loaded");
            return 0;
        }
        initModel();
        return videoSelectionJNI.getFeatureDim();
    }

    @Override
    @KeepOriginal
    public int destroy() {
        // Returns -1 when there is no library or nothing is loaded, and 1 after unloading.
        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"unloadModels|library not loaded");
            return -1;
        }

        if (!isInitialized) {
            SmartLog.i(TAG, "already destroyed");
            return -1;
        }
        videoSelectionJNI.unloadModels();
        // Clearing the flag makes the next call through initModel load the models again.
        isInitialized = false;

        SmartLog.i(TAG, "destroy...");
        return 1;
    }

    @Override
    @KeepOriginal
    public void extractFeatureFromVideo(String path) {
        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"extractFeatureFromVideo|library not loaded");
            return;
        }
        initModel();
        videoSelectionJNI.extractFeatureFromVideo(path);
    }

    @Override
    @KeepOriginal
    public void extractFeature(Bitmap bitmap, String path, int myindex) {
        if (!isLibraryLoaded) {
            SmartLog.e(TAG,"extractFeature|library not loaded");
            return;
        }
        initModel();
        // myindex is passed on as the native upstreamIdx.
        videoSelectionJNI.extractFeature(bitmap, path, myindex);
    }

    /**
     * Synchronized, so concurrent first calls run initializeKit once. An exception leaves
     * isInitialized false and returns false, so a later call retries with the then-current
     * folderPath.
     */
    private synchronized boolean initModel() {
        try {
            if (!isInitialized) {
                videoSelectionJNI.initializeKit(folderPath);
                isInitialized = true;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "Initialize failed " + e.getMessage());
            return false;
        }
        return true;
    }

}

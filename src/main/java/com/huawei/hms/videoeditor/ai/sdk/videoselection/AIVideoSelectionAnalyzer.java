/*
 * Creates and caches video selection analyzers and forwards their work to the RemoteVideoSelection
 * singleton. create looks up the local model folder. Only when a folder exists does it cache an
 * instance per application key and setting, load the remote delegate and initialize it with that
 * folder path and an options bundle. The public methods then call RemoteVideoSelection with the
 * application context. getHighlight runs analyzeVideoAndTrim through AsyncExecutor and reports the
 * trim-in time, or 0 on failure, through a SelectionCallback; stop releases the remote side.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AppSettingHolder;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.RemoteVideoSelection;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tasks.AsyncExecutor;
import tasks.AsyncResult;

public class AIVideoSelectionAnalyzer {
    private static final String TAG = "VideoSelection_SDK_MLVideoSelectionAnalyzer";

    /**
     * Cache of analyzer instances keyed by application and setting, for reuse.
     */
    private static Map<AppSettingHolder<AIVideoSelectionAnalyzerSetting>, AIVideoSelectionAnalyzer> analyzerCache = new HashMap<>();

    /**
     * model, modelManager and folderPath are static and overwritten by every create call, so they
     * hold the values from the most recent call.
     */
    private static AIDownloadModel model;

    private static AILocalModelManager modelManager;

    private static String folderPath = "";

    /**
     * The only per-instance state; the setting given to the constructor is not kept.
     */
    private AIApplication application;

    /**
     * constructor.
     *
     * @param application AIApplication.
     * @param setting     AIVideoSelectionAnalyzerSetting.
     */
    private AIVideoSelectionAnalyzer(AIApplication application, AIVideoSelectionAnalyzerSetting setting) {
        this.application = application;
    }

    /**
     * Creates an AIVideoSelectionAnalyzer instance.
     *
     * @param application AIApplication.
     * @param setting     AIVideoSelectionAnalyzerSetting.
     * @return AIVideoSelectionAnalyzer.
     */
    protected static synchronized AIVideoSelectionAnalyzer create(AIApplication application, AIVideoSelectionAnalyzerSetting setting) {
        SmartLog.i(TAG, "create|Enter!");

        AppSettingHolder<AIVideoSelectionAnalyzerSetting> settingHolder = AppSettingHolder.create(application.getUniqueKey(), setting);
        AIVideoSelectionAnalyzer instance = analyzerCache.get(settingHolder);
        model = new AIDownloadModel.Factory("videoselection-kit").create();
        modelManager = AILocalModelManager.getInstance();

        File folder = null;

        try {
            // Synchronous lookup of the most recent local model; when it returns null, nothing is
            // cached or initialized and the method returns the previously cached instance, or null
            // if there is none.
            folder = modelManager.getSyncRecentModelFile(model);

            if (folder != null) {
                // Resolving the canonical path can throw IOException, which is handled by the
                // catch below.
                folderPath = folder.getCanonicalPath();
                SmartLog.d(TAG, "mFolderPath= " + folderPath);
                if (instance == null) {
                    instance = new AIVideoSelectionAnalyzer(application, setting);
                    analyzerCache.put(settingHolder, instance);
                }

                // Loads the remote delegate for the application context before it is initialized
                // with the options built next.
                RemoteVideoSelection.getInstance().initializeDelegate(application.getAppContext());

                Bundle bundle = application.toBundle();
                // Adds a service-name entry to the application bundle; the same key and value are
                // written before most remote calls in this class.
                bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                        "video-editor-ai-VideoSelection:1.9.0.300");
                VideoSelectionOptionsParcel options = new VideoSelectionOptionsParcel(bundle, folderPath);
                int result = RemoteVideoSelection.getInstance().initialize(options);
                // A negative result is only logged; the instance has already been cached and is
                // still returned.
                if (result < 0) {
                    SmartLog.e(TAG, "create|Initial failed.");
                }
            }

        } catch (AIException | IOException e) {
            SmartLog.e(TAG, "create AIFacePrivacyAnalyzer error: " + e.getMessage());
            throw new IllegalArgumentException("Missing model.");
        }
        return instance;
    }

    /**
     * get highlight video.
     *
     * @param videoPath video path.
     * @param duration  video trim out time.
     * @param callBack  receives the trim in time, or 0 on failure.
     */
    @KeepOriginal
    public void getHighlight(String videoPath, long duration, final SelectionCallback callBack) {
        // Chains success and failure adapters on the async result; the failure adapter reports 0
        // through the same callback, so callBack is invoked in both cases.
        asyncAnalyzeVideoAndTrim(videoPath, duration).
                addOnSuccessListener(new SelectionSuccessAdapter(this, callBack)).
                addOnFailureListener(new SelectionCallbackAdapter(this, callBack));
    }

    @KeepOriginal
    public interface SelectionCallback {
        void onResult(long time);
    }

    @KeepOriginal
    public long getTrimIn(String videoPath, long trimOut) {
        SmartLog.i(TAG, "getTrimIn|Enter!");

        Bundle bundle = application.toBundle();
        bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        return RemoteVideoSelection.getInstance().getTrimInFromRemote(application.getAppContext(), videoPath, trimOut);
    }

    /**
     * Analyzes the highlight video.
     *
     * @param videoPath 根据输入的 videoPath 来分析高光视频。
     */
    @KeepOriginal
    public void analyzeVideo(String videoPath) {
        SmartLog.i(TAG, "analyzeVideoForVideoShotSelection|Enter!");

        application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        RemoteVideoSelection.getInstance().analyzeVideo(application.getAppContext(), videoPath);
    }

    /**
     * Analyze highlight video and trim it.
     *
     * @param videoPath 根据输入的 videoPath 来分析高光视频。
     * @param trimOut   video trim out time
     * @return video trim in time.
     */
    @KeepOriginal
    public long analyzeVideoAndTrim(String videoPath, long trimOut) {
        SmartLog.i(TAG, "analyzeVideoAndTrim|Enter!");

        application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        return RemoteVideoSelection.getInstance().analyzeVideoAndTrim(videoPath, trimOut);
    }

    /**
     * get highlight video.
     *
     * @param videoPath video path.
     * @param trimOut   video trim out time.
     * @return AsyncResult
     */
    @KeepOriginal
    public AsyncResult<Long> asyncAnalyzeVideoAndTrim(final String videoPath, final long trimOut) {
        // Submits an AnalyzeVideoTask to AsyncExecutor; listeners on the returned AsyncResult
        // receive the Long trim-in time.
        return AsyncExecutor.submit(new AnalyzeVideoTask(this, videoPath, trimOut));
    }

    /**
     * extract feature.
     *
     * @param bmp          bitmap.
     * @param videoPath    video path.
     * @param advancedTime advance time.
     */
    @KeepOriginal
    public void extractFeature(Bitmap bmp, String videoPath, int advancedTime) {
        application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        RemoteVideoSelection.getInstance().extractFeature(application.getAppContext(), bmp, videoPath, advancedTime);
    }

    /**
     * extract Feature from videos.
     *
     * @param videoPath video path.
     */
    @KeepOriginal
    public void extractFeatureFromVideo(String videoPath) {
        application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        RemoteVideoSelection.getInstance().extractFeatureFromVideo(application.getAppContext(), videoPath);
    }

    /**
     * get Feature.
     *
     * @param q query paths.
     * @return float array.
     */
    @KeepOriginal
    public float[] getFeature(String[] q) {
        application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        return RemoteVideoSelection.getInstance().getFeature(application.getAppContext(), q);
    }

    /**
     * get Feature Dim.
     *
     * @return int.
     */
    @KeepOriginal
    public int getFeatureDim() {
        application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        return RemoteVideoSelection.getInstance().getFeatureDimension(application.getAppContext());
    }

    /**
     * get Feature Num.
     *
     * @return int.
     */
    @KeepOriginal
    public int getFeatureNum() {
        application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-VideoSelection:1.9.0.300");
        return RemoteVideoSelection.getInstance().getFeatureNum(application.getAppContext());
    }

    /**
     * Stops and destroys an AIVideoSelectionAnalyzer.
     */
    @KeepOriginal
    public void stop() {
        SmartLog.i(TAG, "stop|Enter!");

        // Catches every Exception from the release call and only logs it, so stop does not throw.
        // The cache entry stays, so create may later return this same instance.
        try {
            RemoteVideoSelection.getInstance().release(application.getAppContext());
        } catch (Exception e) {
            SmartLog.e(TAG, "exception:" + e);
        }

    }


}

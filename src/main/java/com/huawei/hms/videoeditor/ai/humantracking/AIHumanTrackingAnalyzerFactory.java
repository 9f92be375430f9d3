package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

/**
 * Each getInstance() call returns a new factory. The model descriptor and manager are static, and
 * every getHumanTrackingAnalyzer call overwrites them.
 */
@KeepOriginal
public class AIHumanTrackingAnalyzerFactory {
    private static final String MODEL_NAME = "humantrack-app";
    private static final String TAG = "AIHumanTrackingAnalyzerFactory";

    /**
     * One default setting shared by every factory; since all settings compare equal, it selects
     * the same cached analyzer as any custom setting would.
     */
    private static AIHumanTrackingAnalyzerSetting humanTrackingSettingSetting = new AIHumanTrackingAnalyzerSetting.Factory().create();

    static AIDownloadModel mLocalModel;

    static AILocalModelManager mLocalModelManager;

    final AIApplication application;


    private AIHumanTrackingAnalyzerFactory(AIApplication application) {
        this.application = application;
    }

    /**
     * get HumanTracking's Factory with AppContext
     *
     * @return AIHumanTracking's Factory
     */
    @KeepOriginal
    public static AIHumanTrackingAnalyzerFactory getInstance() {
        // Not a singleton: a new factory is built on every call, bound to the current
        // AIApplication.
        return AIHumanTrackingAnalyzerFactory.getInstance(AIApplication.getInstance());
    }

    private static AIHumanTrackingAnalyzerFactory getInstance(AIApplication aiApplication) {
        return new AIHumanTrackingAnalyzerFactory(aiApplication);
    }

    /**
     * Reads the static mLocalModel and mLocalModelManager, so these must be set first; calling
     * this before getHumanTrackingAnalyzer uses null fields. Results arrive asynchronously through
     * the success and failure handlers, which receive the callback and setting.
     */
    protected void downloadModel(final AIHumanTrackingAnalyzerSetting setting, final AIHumanTrackingCallback callback) {
        SmartLog.d(TAG, "begin to download model");
        AIModelDownloadStrategy downloadStrategy = new AIModelDownloadStrategy.Factory().create();
        DownloadProgressListener downloadProgressListener = new DownloadProgressListener(this, callback);
        mLocalModelManager.downloadModel(mLocalModel, downloadStrategy, downloadProgressListener)
                .addOnSuccessListener(new DownloadSuccessHandler(this, callback, setting))
                .addOnFailureListener(new DownloadErrorHandler(this, setting, callback));

    }

    /**
     * get HumanTracking's analyzer with default setting The models will be downloaded if they are not available locally.
     */
    @KeepOriginal
    public void getHumanTrackingAnalyzer(AIHumanTrackingCallback callback) {
        getHumanTrackingAnalyzer(humanTrackingSettingSetting, callback);
    }

    /**
     * Create an humantracking analyzer based on the custom analyzer setting.
     * <p>
     * The models will be downloaded if they are not available locally.
     *
     * @param setting analyzer setting.
     * @param callback receives download progress, the analyzer and errors.
     */
    @KeepOriginal
    public void getHumanTrackingAnalyzer(AIHumanTrackingAnalyzerSetting setting, AIHumanTrackingCallback callback) {
        // Must run before downloadModel, which reads these static fields rather than taking them
        // as arguments.
        mLocalModel = new AIDownloadModel.Factory(MODEL_NAME).create();
        mLocalModelManager = AILocalModelManager.getInstance();
        downloadModel(setting, callback);
    }


    /**
     * This interface contains callbacks that you must implement to use human tracking features.
     */
    @KeepOriginal
    public interface AIHumanTrackingCallback {
        /**
         * This method is called to report on-device model download progress.
         *
         * @param pross Download progress in percent.
         */
        void onDownloadProgress(int pross);

        /**
         * This method is called when the model is successfully downloaded.
         */
        void onDownloadSuccess();

        /**
         * Receives the created humantracking analyzer.
         *
         * @param hand humantracking analyzer instance which is obtained.
         */
        void createHumanTrackingAnalyzer(AIHumanTrackingAnalyzer hand);

        /**
         * This method is called when an error occurred.
         *
         * @param errorCode Error code.
         * @param message   Short description of the error.
         */
        void onError(int errorCode, String message);
    }
}

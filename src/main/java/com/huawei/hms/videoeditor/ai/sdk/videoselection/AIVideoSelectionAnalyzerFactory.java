package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

/**
 * Creates analyzers, either directly from a model already on the device or after downloading one.
 */
public class AIVideoSelectionAnalyzerFactory {

    /**
     * Static; set only by the callback overload of getVideoSelectionAnalyzer, before
     * startModelDownload reads them.
     */
    static AIDownloadModel model;

    static AILocalModelManager modelManager;

    /**
     * Built once from an empty Factory: null path and all numbers 0.
     */
    private static AIVideoSelectionAnalyzerSetting defaultSetting =
            new AIVideoSelectionAnalyzerSetting.Factory().create();

    final AIApplication application;

    /**
     * constructor.
     *
     * @param application AIApplication.
     */
    private AIVideoSelectionAnalyzerFactory(AIApplication application) {
        this.application = application;
    }

    /**
     * Get an instance of AIVideoSelectionAnalyzerFactory.
     *
     * @return AIVideoSelectionAnalyzerFactory.
     */
    @KeepOriginal
    public static AIVideoSelectionAnalyzerFactory getInstance() {
        // Each call returns a new factory; only the analyzers themselves are cached.
        return getInstance(AIApplication.getInstance());
    }

    /**
     * Initialize AIVideoSelectionAnalyzerFactory based on the application.
     *
     * @param application AIApplication.
     * @return AIVideoSelectionAnalyzerFactory.
     */
    @KeepOriginal
    private static AIVideoSelectionAnalyzerFactory getInstance(AIApplication application) {
        return new AIVideoSelectionAnalyzerFactory(application);
    }

    /**
     * start model download.
     *
     * @param settings AIVideoSelectionAnalyzerSetting.
     * @param callback the callback function.
     */
    protected void startModelDownload(final AIVideoSelectionAnalyzerSetting settings,
                                      final AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback) {

        SmartLog.d("AIVideoSelectionAnalyzerFactory", "begin to download model");
        AIModelDownloadStrategy downloadConditions =
                new AIModelDownloadStrategy.Factory().create();
        ModelDownloadListener modelDownloadListener = new ModelDownloadListener(this, callback);
        // Progress goes to the listener, while success and failure go to the adapters; all three
        // report through the same callback.
        modelManager.downloadModel(model, downloadConditions, modelDownloadListener)
                .addOnSuccessListener(new ModelDownloadSuccessAdapter(this, callback, settings))
                .addOnFailureListener(new ModelDownloadFailureAdapter(this, settings, callback));
    }

    /**
     * get VideoSelectionAnalyzer.
     *
     * @return AIVideoSelectionAnalyzer.
     */
    @KeepOriginal
    public AIVideoSelectionAnalyzer getVideoSelectionAnalyzer() {
        // Throws IllegalArgumentException when the model lookup fails, and may return null when no
        // model is present, see create.
        return AIVideoSelectionAnalyzer.create(application, defaultSetting);
    }

    /**
     * get VideoSelectionAnalyzer.
     *
     * @param settings AIVideoSelectionAnalyzerSetting.
     * @return AIVideoSelectionAnalyzer.
     */
    @KeepOriginal
    public AIVideoSelectionAnalyzer getVideoSelectionAnalyzer(AIVideoSelectionAnalyzerSetting settings) {
        return AIVideoSelectionAnalyzer.create(application, settings);
    }

    /**
     * get VideoSelectionAnalyzer.
     *
     * @param settings  AIVideoSelectionAnalyzerSetting.
     * @param callback the model download status callback function.
     */
    @KeepOriginal
    public void getVideoSelectionAnalyzer(AIVideoSelectionAnalyzerSetting settings,
                                          AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback) {
        // Must run before startModelDownload, which uses these static fields.
        model = new AIDownloadModel.Factory("videoselection-kit").create();
        modelManager = AILocalModelManager.getInstance();
        startModelDownload(settings, callback);
    }

    @KeepOriginal
    public interface AIVideoSelectionCallback {
        /**
         * callback function of obtaining the VideoSelection analyser.
         *
         * @param mAnalyzer VideoSelection Analyzer.
         */
        void createVideoSelectionAnalyzer(AIVideoSelectionAnalyzer mAnalyzer);

        /**
         * callback function for error.
         *
         * @param errorCode error code.
         * @param message   error message.
         */
        void onError(int errorCode, String message);

        /**
         * callback function for download success.
         */
        void onDownloadSuccess();

        /**
         * callback function for download progress.
         *
         * @param alreadyDownLength int value.
         */
        void onDownloadProgress(int alreadyDownLength);
    }
}

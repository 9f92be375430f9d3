/*
 * Sends one image or video file to a cloud colorization service through a CloudTaskEngine. process
 * checks the callback and the path, then picks the service name by file type. It configures the
 * engine with an AICloudSetting and starts it with a ColorProcessCallback that carries the start
 * time and file details. interruptProcess stops and discards the engine. After that, process on
 * the same instance reports an error instead of starting.
 */
package com.huawei.hms.videoeditor.ai;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;
import com.huawei.hms.videoeditor.ai.cloudtask.AiEnvironment;
import com.huawei.hms.videoeditor.ai.cloudtask.ColorProcessCallback;
import com.huawei.hms.videoeditor.ai.cloudtask.Logger;
import com.huawei.hms.videoeditor.ai.cloudtask.CloudTaskEngine;
import com.huawei.hms.videoeditor.ai.util.HVEUtil;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 * The Ai color.
 *
 */
public class HVEAIColor {
    /**
     * Field initializers run before the constructor body, so this engine gets the static context
     * before AiEnvironment.init is called.
     */
    public CloudTaskEngine colorEngine = new CloudTaskEngine(HVEAIApplication.applicationContext);

    /**
     * The Ai color.
     */
    @KeepOriginal
    public HVEAIColor() {
        AiEnvironment.init(HVEAIApplication.applicationContext);
    }

    /**
     * Interrupt process ai color.
     */
    @KeepOriginal
    public void interruptProcess() {
        Logger.debug("HVEAIColor", "enter interrupt ai color");
        if (colorEngine == null) {
            Logger.error("HVEAIColor", "ai color engine is null!");
            return;
        }
        colorEngine.stop();
        colorEngine = null;
    }

    /**
     * Process ai color.
     *
     * @param filePath The file path
     * @param processCallback The process callback
     */
    @KeepOriginal
    @SuppressLint("MissingPermission")
    public void process(String filePath, HVEAIProcessCallback<String> processCallback) {
        // Without a callback no error can be reported, so this only logs.
        if (processCallback == null) {
            Logger.error("HVEAIColor", "processCallback is null.");
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            Logger.error("HVEAIColor", "filePath is null.");
            processCallback.onError(20105, "filePath is null.");
            return;
        }

        boolean isVideo = HVEUtil.isVideo(filePath);
        boolean isImage = HVEUtil.isLegalImage(filePath);
        if (!isVideo && !isImage) {
            Logger.error("HVEAIColor", "file is not support!");
            processCallback.onError(20123, "file is not support!");
            return;
        }
        String serviceName;
        // A path that passes both checks is treated as video.
        if (isVideo) {
            serviceName = "ai-colorize";
        } else {
            serviceName = "ai-colorize-image";
        }
        AICloudSetting setting = new AICloudSetting.Factory()
                .setFilePath(filePath)
                .setServiceName(serviceName)
                .setPatternType(1).a();
        // The engine is null here after interruptProcess has run.
        if (colorEngine == null) {
            Logger.error("HVEAIColor", "ai color engine is null!");
            processCallback.onError(20105, "ai color engine is null.");
            return;
        }
        colorEngine.configure(setting);
        // Taken after configuration, so the callback's timing covers only the cloud run.
        long startTime = System.currentTimeMillis();

        colorEngine.start(new ColorProcessCallback(this, processCallback, startTime, filePath, isVideo));
    }
}

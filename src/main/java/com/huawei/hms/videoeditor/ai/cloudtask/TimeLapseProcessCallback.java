/*
 * Relays time-lapse results to the caller's HVEAIProcessCallback, which may be null, and reports
 * timing and statistics for each outcome. Progress only passes through. Errors add a dotting
 * record for three known codes and a failed timing report. Success computes per-output averages
 * from the video duration and the elapsed time before reporting.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.HVEAITimeLapse;
import com.huawei.hms.videoeditor.ai.engine.dotting.AIDottingUtil;
import com.huawei.hms.videoeditor.ai.util.BigDecimalUtil;

public class TimeLapseProcessCallback implements TimeLapseListener {
    public final HVEAIProcessCallback callback;

    public final long startTime;

    public final String sessionId;

    public TimeLapseProcessCallback(HVEAITimeLapse engine, HVEAIProcessCallback callback, long startTime, String sessionId) {
        this.callback = callback;
        this.startTime = startTime;
        this.sessionId = sessionId;
    }

    @Override
    public void reportProgress(int progress) {
        Logger.logDebug("HVEAITimeLapse", "ImageTimeLapseDetect progress:" + progress);
        if (null != callback) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void reportError(int errorCode, String errorMsg) {
        Logger.logError("HVEAITimeLapse", "ImageTimeLapseDetect onError:" + errorCode + ":" + errorMsg);
        if (null != callback) {
            callback.onError(errorCode, errorMsg);
        }
        // Milliseconds since startTime, measured with currentTimeMillis.
        long continueTime = System.currentTimeMillis() - startTime;
        // Only 20105, 20101 and 20112 get a dotting record, with "05", "01" and "12"; other codes
        // only get the timing report below.
        if (errorCode == 20105) {
            AIDottingUtil.omDotting(sessionId, "AiTimeLapse_AiTimeLapse", "05", continueTime);
        } else if (errorCode == 20101) {
            AIDottingUtil.omDotting(sessionId, "AiTimeLapse_AiTimeLapse", "01", continueTime);
        } else if (errorCode == 20112) {
            AIDottingUtil.omDotting(sessionId, "AiTimeLapse_AiTimeLapse", "12", continueTime);
        }
        TimeReporter.report(false, "AiTimeLapse_AiTimeLapse", startTime);
    }

    @Override
    public void reportSuccess(String path, int outputNum, long videoDuration) {
        Logger.logDebug("HVEAITimeLapse", "ImageTimeLapseDetect onSuccess:");
        if (null != callback) {
            callback.onSuccess(path);
        }
        // Guards the divisions below by treating zero outputs as one.
        if (outputNum == 0) {
            outputNum = 1;
        }
        long continueTime = System.currentTimeMillis() - startTime;

        // For videoDuration 9000 and outputNum 3 this gives 3000.0; the last argument 1 is passed
        // to BigDecimalUtil.div as its scale.
        float averageTime = BigDecimalUtil.div(videoDuration, (float) outputNum, 1);
        float outputAverageTime = BigDecimalUtil.div(continueTime, (float) outputNum, 1);

        // Going through String.valueOf turns each float into the double of its shortest decimal
        // form, so 0.1f is reported as 0.1 rather than 0.10000000149011612.
        AlgorithmStatReporter.report(true, "AiTimeLapse_AiTimeLapse", Double.parseDouble(String.valueOf(averageTime)), "", outputNum, "", Double.parseDouble(String.valueOf(outputAverageTime)));
        TimeReporter.report(true, "AiTimeLapse_AiTimeLapse", startTime);

    }
}

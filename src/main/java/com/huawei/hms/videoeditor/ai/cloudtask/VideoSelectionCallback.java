/*
 * Passes video-selection errors to the caller's callback, which may be null. It then records a
 * dotting entry through the engine for codes 20105 and 20101, and always reports a failed timing
 * measured from startTime.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.HVEAIVideoSelection;

public class VideoSelectionCallback implements VideoSelectionListener {
    public final HVEAIVideoSelection engine;

    public final HVEAIProcessCallback callback;

    public final long startTime;
    public final String sessionId;

    public VideoSelectionCallback(HVEAIVideoSelection engine, HVEAIProcessCallback callback, long startTime, String sessionId) {
        this.engine = engine;
        this.callback = callback;
        this.startTime = startTime;
        this.sessionId = sessionId;
    }

    @Override
    public void reportError(int errorCode, String errorMsg) {
        if (null != callback) {
            callback.onError(errorCode, errorMsg);
        }
        // Other codes skip the dotting record but still reach the timing report below.
        if (errorCode == 20105) {
            engine.reportDotting(sessionId, startTime, "05");
        } else if (errorCode == 20101) {
            engine.reportDotting(sessionId, startTime, "01");
        }
        TimeReporter.report(false, "AiVideoSelection_AiVideoSelection", startTime);
    }

}

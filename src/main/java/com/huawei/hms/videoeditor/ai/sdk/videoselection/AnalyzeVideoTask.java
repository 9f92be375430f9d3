/*
 * Callable that runs RemoteVideoSelection.analyzeVideoAndTrim for one video path and trim-out
 * time, so AIVideoSelectionAnalyzer can submit it to AsyncExecutor.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.RemoteVideoSelection;

import java.util.concurrent.Callable;

class AnalyzeVideoTask implements Callable<Long> {

    final String videoPath;

    final long trimOut;

    AnalyzeVideoTask(AIVideoSelectionAnalyzer outer, String path, long time) {
        this.videoPath = path;
        this.trimOut = time;
    }

    @Override
    public Long call() {
        // The primitive long result is autoboxed into the Long returned here.
        return RemoteVideoSelection.getInstance().analyzeVideoAndTrim(videoPath, trimOut);
    }
}

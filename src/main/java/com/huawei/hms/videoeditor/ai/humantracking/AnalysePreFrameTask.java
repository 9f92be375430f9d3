/*
 * Callable that runs one pre-frame detection on an executor thread for asyncAnalysePreFrame. It
 * builds the same options parcel as the analyzer, sends the converted frame and guide points to
 * preDetect2, and copies the converted results into a new list. It reads the analyzer's static
 * folder path when call runs, not when the task is created.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.engine.RemoteOnDeviceHumanTracking;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Analyze frame data
 */
class AnalysePreFrameTask implements Callable<List<AIHumanTracking>> {
    /**
     * Analyzer that runs the detection
     */
    final AIHumanTrackingAnalyzer analyzer;
    /**
     * Guide points from the previous image; null is allowed and is passed to the frame parcel as
     * null.
     */
    final List points;

    /**
     * Create instances
     *
     * @param analyzer
     * @param frame
     * @param points
     */
    AnalysePreFrameTask(AIHumanTrackingAnalyzer analyzer, AIFrame frame, List points){
        this.analyzer = analyzer;
        this.frame = frame;
        this.points = points;
    }

    /**
     * Frame data
     */
    final AIFrame frame;

    /**
     * TaskResult
     *
     * @return
     */
    @Override
    public List<AIHumanTracking> call() {
        // A null engine result is converted to an empty list by analyzer.convert, so this returns
        // an empty list rather than null.
        List<AIHumanTracking> hands = new ArrayList<>();

        Bundle bundle = analyzer.app.toBundle();
        bundle.putString(analyzer.METADATA_NAME, analyzer.METADATA_VALUE);
        HumanTrackingOptionsParcel parcel = new HumanTrackingOptionsParcel(bundle, analyzer.mFolderPath);
        List<AIHumanTracking> results = analyzer.convert(RemoteOnDeviceHumanTracking.getInstance().preDetect2(analyzer.app.getAppContext(), analyzer.convert(frame, points), parcel));

        if (results.isEmpty()) {
            SmartLog.e("HumanTracking_SDK_AIHumanTrackingAnalyzer", "analyseFrame|results is empty!");
        }
        for (int i = 0; i < results.size(); i++) {
            // Adding at index i while i counts up from 0 keeps the engine's order, the same as
            // appending.
            hands.add(i, results.get(i));
        }
        return hands;
    }
}

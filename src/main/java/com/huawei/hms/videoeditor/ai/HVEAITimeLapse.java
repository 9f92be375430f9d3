/*
 * Wraps a TimeLapseEngine that classifies an image's scene and renders a time-lapse effect from
 * it. initEngine creates the engine if needed and initializes it with a TimeLapseInitCallback.
 * detectTimeLapse runs one analysis on a TaskExecutor task and reports the scene class type.
 * process checks the HVEAITimeLapseOptions ranges and passes them to the engine with a
 * TimeLapseProcessCallback. interruptTimeLapse only clears the processing flag, while
 * releaseEngine also releases and drops the engine. Failures are recorded through logDotting with
 * an error code and the elapsed time.
 */
package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.engine.dotting.AIDottingUtil;
import com.huawei.hms.videoeditor.ai.cloudtask.TimeLapseEngine;
import com.huawei.hms.videoeditor.ai.cloudtask.AiEnvironment;
import com.huawei.hms.videoeditor.ai.cloudtask.TimeLapseInitCallback;
import com.huawei.hms.videoeditor.ai.cloudtask.TimeLapseProcessCallback;
import com.huawei.hms.videoeditor.ai.cloudtask.Logger;
import com.huawei.hms.videoeditor.ai.cloudtask.TimeLapseDetectResult;
import com.huawei.hms.videoeditor.ai.cloudtask.TaskExecutor;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapse;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

import java.util.ArrayList;

/**
 * The type Hve ai time lapse.
 *
 */
public class HVEAITimeLapse {
    /**
     * Built when the object is created but initialized only by initEngine. releaseEngine sets it
     * to null and initEngine builds a new one.
     */
    public TimeLapseEngine timeLapseEngine = new TimeLapseEngine();

    /**
     * The timeLapse construct.
     */
    public HVEAITimeLapse() {
        AiEnvironment.init(HVEAIApplication.applicationContext);
    }

    /**
     * Detect timeLapse.
     *
     * @param filePath filePath
     * @param detectCallback first detect callback
     */
    @KeepOriginal
    public void detectTimeLapse(String filePath, HVETimeLapseDetectCallback detectCallback) {
        Logger.debug("HVEAITimeLapse", "enter timeLapseFirstDetect");
        long startTime = System.currentTimeMillis();
        // Detection failures never reach detectCallback; they are only logged and recorded with
        // logDotting.
        if (TextUtils.isEmpty(filePath)) {
            Logger.error("HVEAITimeLapse", "filePath is null.");
            logDotting(filePath, startTime, "05");
            return;
        }
        if (timeLapseEngine == null) {
            Logger.error("HVEAITimeLapse", "TimeLapseEngine has not been initialized.");
            logDotting(filePath, startTime, "01");
            return;
        }
        // Detection runs in the executor task, so the callback is called from there and not before
        // this method returns.
        TaskExecutor.getInstance().execute(() -> runFirstDetect(filePath, startTime, detectCallback));
    }

    /**
     * Interrupt time lapse.
     */
    @KeepOriginal
    public void interruptTimeLapse() {
        Logger.debug("HVEAITimeLapse", "enter interruptTimeLapse");
        if (timeLapseEngine != null) {
            // The engine is kept, so later process calls can reuse it without initEngine.
            timeLapseEngine.setProcessing(false);
        }
    }

    /**
     * Process.
     *
     * @param filePath the file path
     * @param options the options
     * @param processCallback the process callback
     */
    @KeepOriginal
    public void process(String filePath, HVEAITimeLapseOptions options,
                        HVEAIProcessCallback<String> processCallback) {
        Logger.debug("HVEAITimeLapse", "enter timeLapseDetect");
        long startTime = System.currentTimeMillis();
        if (options == null) {
            Logger.error("HVEAITimeLapse", "Illegal argument.");
            // Unlike HVEAIColor, the callback may be null here; errors are then only logged and
            // recorded.
            if (processCallback != null) {
                processCallback.onError(20105, "HVEAITimeLapseOptions is null.");
            }
            logDotting(filePath, startTime, "05");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            Logger.error("HVEAITimeLapse", "filePath is null.");
            if (processCallback != null) {
                processCallback.onError(20105, "filePath is null.");
            }
            logDotting(filePath, startTime, "05");
            return;
        }

        // The engine gets these values in the order a, c, b, e, d, which matches the order in the
        // call below.
        int effect = options.a();
        float theta1 = options.c();
        int theta2 = options.b();
        float speed = options.e();
        int timeLine = options.d();
        // Valid ranges, ends included: theta1 and speed 0 to 1, theta2 and timeLine -180 to 180,
        // effect 0 to 3. For example, speed 1.2 fails and reports 20105, and "05" is recorded.
        if (theta1 < 0 || theta1 > 1 || theta2 < -180 || theta2 > 180 || speed < 0 || speed > 1 ||
                timeLine < -180 || timeLine > 180 || (effect != 0 && effect != 1 && effect != 2 && effect != 3)) {
            Logger.error("HVEAITimeLapse", "options illegal argument.");
            if (processCallback != null) {
                processCallback.onError(20105, "options illegal argument.");
            }
            logDotting(filePath, startTime, "05");
            return;
        }
        if (timeLapseEngine != null) {
            timeLapseEngine.setProcessing(true);
        }
        // Reset so the callback's timing leaves out validation; the earlier value only timed the
        // early exits.
        startTime = System.currentTimeMillis();
        TimeLapseProcessCallback myCallback =
                new TimeLapseProcessCallback(this, processCallback, startTime, filePath);
        if (timeLapseEngine != null) {
            timeLapseEngine.process(options.a(), options.c(), options.b(), options.e(), options.d(), filePath,
                    myCallback);
        } else {
            Logger.error("HVEAITimeLapse", "TimeLapseEngine has not been initialized.");
            if (processCallback != null) {
                processCallback.onError(20105, "TimeLapseEngine has not been initialized.");
            }
            logDotting(filePath, startTime, "01");
        }
    }

    /**
     * Init engine.
     *
     * @param callback init callback
     */
    @KeepOriginal
    public void initEngine(HVEAIInitialCallback callback) {
        Logger.debug("HVEAITimeLapse", "enter time lapse initEngine.");
        // After releaseEngine the field is null, so a fresh engine is built before initializing.
        if (timeLapseEngine == null) {
            timeLapseEngine = new TimeLapseEngine();
        }
        timeLapseEngine.initialize(new TimeLapseInitCallback(this, callback));
    }

    /**
     * Release engine.
     */
    @KeepOriginal
    public void releaseEngine() {
        Logger.debug("HVEAITimeLapse", "enter releaseEngine");
        if (timeLapseEngine == null) {
            Logger.error("HVEAITimeLapse", "time lapse engine is null!");
            return;
        }
        timeLapseEngine.setProcessing(false);
        timeLapseEngine.release();
        timeLapseEngine = null;
    }

    /**
     * Analyses the image once and reports its scene class type to the callback.
     */
    private void runFirstDetect(String filePath, long detectStartTime, HVETimeLapseDetectCallback detectCallback) {
        // Reads the field once, so this run keeps using one engine even if releaseEngine sets the
        // field to null meanwhile.
        TimeLapseEngine engine = timeLapseEngine;
        if (engine == null) {
            Logger.error("HVEAITimeLapse", "TimeLapseEngine has not been initialized.");
            logDotting(filePath, detectStartTime, "01");
            return;
        }
        Bitmap bitmap = engine.decodeBitmap(filePath);
        TimeLapseDetectResult lapseDetectResult = new TimeLapseDetectResult();
        Logger.debug("ImageTimeLapseEngine", "enter image timeLapse first detect");
        String message;
        if (TextUtils.isEmpty(filePath)) {
            message = "skyWaterPath is null";
            Logger.error("ImageTimeLapseEngine", message);
            lapseDetectResult = null;
        } else if (engine.analyzer == null) {
            message = "moonSceneAnalyzer is null!";
            Logger.error("ImageTimeLapseEngine", message);
            lapseDetectResult = null;
        } else {
            AIFrame frame = AIFrame.fromBitmap(bitmap);
            if (bitmap != null) {
                long analyseStartTime = System.currentTimeMillis();
                ArrayList resultList = new ArrayList<>();
                ArrayList<Point> points = new ArrayList<>();
                SparseArray<AIImageTimeLapse> results =
                        engine.analyzer.analyseFrame(frame, points, resultList, Boolean.TRUE);
                // Clears the engine's analysing flag once the frame analysis returns.
                engine.analysing = false;
                Logger.debug("ImageTimeLapseEngine",
                        "imageTimeLapse analyse cost time: " + (System.currentTimeMillis() - analyseStartTime));
                // Only the first result's class type is used. An empty or null result still
                // reaches the callback, carrying the class type of a new TimeLapseDetectResult.
                if (results != null && results.size() > 0) {
                    AIImageTimeLapse lapse = results.get(0);
                    lapseDetectResult.classType = lapse.getClassType();
                    lapse.getWaterWidth();
                    lapse.getWaterHeight();
                    lapse.getSkyWidth();
                    lapse.getSkyHeight();
                    lapse.getSkyBitmap();
                    lapse.getWaterBitmap();
                }
            } else {
                message = "decode bitmap is null";
                Logger.error("ImageTimeLapseEngine", message);
                lapseDetectResult = null;
            }
        }
        // A null result marks a failed detection: "01" is recorded and the callback is skipped.
        if (lapseDetectResult == null) {
            logDotting(filePath, detectStartTime, "01");
            return;
        }
        if (detectCallback != null) {
            detectCallback.onResult(lapseDetectResult.classType);
        }
    }

    /**
     * Records the elapsed milliseconds since startTime under a fixed time-lapse event name, with
     * the given error code.
     */
    public final void logDotting(String filePath, long startTime, String errorCode) {
        AIDottingUtil.omDotting(filePath, "AiTimeLapse_AiTimeLapse", errorCode,
                System.currentTimeMillis() - startTime);
    }
}

/*
 * Wraps an on-device human tracking engine behind an analyzer API. create finds the newest local
 * copy of the tracking model, caches one analyzer per application and setting key, and initializes
 * the remote engine with the model folder. Each analysis call initializes the frame and packs the
 * converted frame, plus any guide points, into a parcel. That parcel goes to the engine with an
 * options parcel holding the app bundle, the metadata pair and the model folder, and engine
 * results come back as AIHumanTracking objects. The folder path is static, so create must find a
 * model before analyseFrame or asyncAnalyseFrame will run.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIAnalyzer;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.AppSettingHolder;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingFrameParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingParcel;
import com.huawei.hms.videoeditor.ai.humantracking.engine.RemoteOnDeviceHumanTracking;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@KeepOriginal
public class AIHumanTrackingAnalyzer extends AIAnalyzer<AIHumanTracking> {

    /**
     * This key and the value below are added to every bundle sent to the engine, here and in
     * AnalysePreFrameTask.
     */
    public static final String METADATA_NAME = "com.huawei.hms.client.service.name:video-editor-ai";

    public final static String METADATA_VALUE = "video-editor-ai-HumanTracking:1.7.0.300";
    private static final String TAG = "HumanTracking_SDK_AIHumanTrackingAnalyzer";

    private static final String MODEL_NAME = "humantrack-app";

    /**
     * Analyzer cache keyed by application unique key plus setting; it is only read and written
     * inside the synchronized create.
     */
    private static Map<AppSettingHolder<AIHumanTrackingAnalyzerSetting>, AIHumanTrackingAnalyzer> appSettingHumanTrackingMap = new HashMap<>();

    private static AIDownloadModel mLocalModel;
    private static AILocalModelManager mLocalModelManager;

    /**
     * Shared by all instances and tasks; it stays empty until create finds a model file, and it is
     * replaced each time create finds one.
     */
    static String mFolderPath = "";

    AIApplication app;


    private AIHumanTrackingAnalyzer(AIApplication app) {
        this.app = app;
    }

    /**
     * Copies the frame's width, height, format and quadrant rotation into the parcel, along with
     * the buffer's backing array when a buffer exists. The bitmap and guide points are passed
     * through as is, null included.
     */
    final HumanTrackingFrameParcel convert(AIFrame frame, List<Point> point) {
        AIFrame.Property property = frame.acquireProperty();
        HumanTrackingFrameParcel frameParcel = new HumanTrackingFrameParcel();
        frameParcel.width = property.getWidth();
        frameParcel.height = property.getHeight();
        frameParcel.format = property.getFormatType();
        frameParcel.rotation = property.getQuadrant();
        ByteBuffer buffer = frame.getByteBuffer();
        if (buffer != null) {
            frameParcel.bytes = buffer.array();
        }
        if (frame.readBitmap() == null) {
            frameParcel.bitmap = null;
        } else {
            frameParcel.bitmap = frame.readBitmap();
        }

        if (point == null) {
            frameParcel.point = null;
        } else {
            frameParcel.point = point;
        }
        return frameParcel;
    }

    /**
     * A null engine result gives an empty list, so callers can test isEmpty without a null check.
     * Each parcel's masks and min/max corner coordinates become one AIHumanTracking.
     */
    static final List<AIHumanTracking> convert(List<HumanTrackingParcel> result) {
        List<AIHumanTracking> list = new ArrayList<>();
        // Return an empty list if there is no detection result.
        if (result == null) {
            SmartLog.w(TAG, "convert|result is null!");
            return new ArrayList<>();
        }
        for (int i = 0; i < result.size(); i++) {
            AIHumanTracking hand = new AIHumanTracking(result.get(i).masks, result.get(i).minx, result.get(i).miny,
                   result.get(i).maxx, result.get(i).maxy);
            list.add(hand);
        }
        return list;
    }


    /**
     * Synchronized because it mutates the static cache and the static model fields.
     */
    protected static synchronized AIHumanTrackingAnalyzer create(AIApplication application, AIHumanTrackingAnalyzerSetting setting) {
        SmartLog.i(TAG, "create|Enter!");
        AppSettingHolder<AIHumanTrackingAnalyzerSetting> appSettingHolder = AppSettingHolder.create(application.getUniqueKey(), setting);
        AIHumanTrackingAnalyzer analyzer = appSettingHumanTrackingMap.get(appSettingHolder);

        // Model descriptor and manager are rebuilt on every call; the newest synced model file
        // decides the folder path.
        mLocalModel = new AIDownloadModel.Factory(MODEL_NAME).create();
        mLocalModelManager = AILocalModelManager.getInstance();
        try {
            File recentModelFile = mLocalModelManager.getSyncRecentModelFile(mLocalModel);
            if (recentModelFile != null) {
                mFolderPath = recentModelFile.getCanonicalPath();
                SmartLog.i(TAG, "mFolderPath= " + mFolderPath);
                // The analyzer is created and cached only when a model file exists; otherwise the
                // cached analyzer for this key, or null, is returned without initializing the
                // engine.
                if (analyzer == null) {
                    analyzer = new AIHumanTrackingAnalyzer(application);
                    appSettingHumanTrackingMap.put(appSettingHolder, analyzer);
                }
                // The delegate is set up before initialize4 so the engine has the app context when
                // it receives the options parcel.
                RemoteOnDeviceHumanTracking.getInstance().initDelegate(application.getAppContext());
                Bundle bundle = application.toBundle();
                bundle.putString(METADATA_NAME, METADATA_VALUE);
                HumanTrackingOptionsParcel parcel = new HumanTrackingOptionsParcel(bundle, mFolderPath);
                int nRet =RemoteOnDeviceHumanTracking.getInstance().initialize4(parcel);
                // A negative result is only logged; the analyzer is still returned.
                if (nRet < 0) {
                    SmartLog.e(TAG, "create|Initial failed.");
                }
            }
            return analyzer;
        } catch (AIException | IOException e) {
            SmartLog.e(TAG, "create AIFacePrivacyAnalyzer error: " + e.getMessage());
            throw new IllegalArgumentException("Missing model.");
        }

    }

    @Override
    @KeepOriginal
    public SparseArray<AIHumanTracking> analyseFrame(AIFrame frame) {
        SmartLog.d(TAG, "analyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }

        // An empty folder path means create never found a model, so detection is refused.
        if (TextUtils.isEmpty(mFolderPath)) {
            SmartLog.e(TAG, "analyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }

        frame.initialize();
        AIFrame nv21Frame = frame.getFrame(false, true);
        // Results are keyed by their position in the engine's list, so two detections land under
        // keys 0 and 1.
        SparseArray<AIHumanTracking> hands = new SparseArray<>();
        Bundle bundle = app.toBundle();
        bundle.putString(METADATA_NAME, METADATA_VALUE);
        HumanTrackingOptionsParcel parcel = new HumanTrackingOptionsParcel(bundle, mFolderPath);
        List<AIHumanTracking> results = convert(RemoteOnDeviceHumanTracking.getInstance()
                .detect4(app.getAppContext(), convert(nv21Frame, null), parcel));
        if (results.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        for (int i = 0; i < results.size(); i++) {
            hands.put(i, results.get(i));
        }

        return hands;
    }

    /**
     * Works like analyseFrame, but sends the previous image points with the frame and uses the
     * engine's preDetect2 entry point.
     */
    @KeepOriginal
    public SparseArray<AIHumanTracking> analysePreFrame(AIFrame frame, List<Point> preImagePoints) {
        SmartLog.d(TAG, "analyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }

        frame.initialize();
        AIFrame nv21Frame = frame.getFrame(false, true);
        SparseArray<AIHumanTracking> hands = new SparseArray<>();
        Bundle bundle = app.toBundle();
        bundle.putString(METADATA_NAME, METADATA_VALUE);
        HumanTrackingOptionsParcel parcel = new HumanTrackingOptionsParcel(bundle, mFolderPath);
        List<AIHumanTracking> results = convert(RemoteOnDeviceHumanTracking.getInstance()
                .preDetect2(app.getAppContext(), convert(nv21Frame, preImagePoints), parcel));
        if (results.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        for (int i = 0; i < results.size(); i++) {
            hands.put(i, results.get(i));
        }

        return hands;
    }

    /**
     * The null and model checks run on the caller's thread, so their exceptions are thrown here
     * rather than through the returned result. Detection runs later in AnalyseFrameTask.
     */
    @KeepOriginal
    public tasks.AsyncResult<List<AIHumanTracking>> asyncAnalyseFrame(AIFrame frame) {
        SmartLog.d(TAG, "asyncAnalyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "asyncAnalyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }

        if (TextUtils.isEmpty(mFolderPath)) {
            SmartLog.e(TAG, "asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }

        frame.initialize();
        AIFrame nv21Frame = frame.getFrame(false, true);
        return tasks.AsyncExecutor.submit(new AnalyseFrameTask(this, nv21Frame));
    }


    /**
     * The frame is initialized and converted before submission. The points list is handed to
     * AnalysePreFrameTask and read only when that task runs.
     */
    @KeepOriginal
    public tasks.AsyncResult<List<AIHumanTracking>> asyncAnalysePreFrame(AIFrame frame, List<Point> preImagePoints) {
        SmartLog.d(TAG, "asyncAnalyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "asyncAnalyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }

        frame.initialize();
        AIFrame nv21Frame = frame.getFrame(false, true);
        return tasks.AsyncExecutor.submit(new AnalysePreFrameTask(this, nv21Frame, preImagePoints));
    }

    /**
     * Stops the human tracking analyzer and releases detection resources.
     */
    @KeepOriginal
    public void stop() {
        SmartLog.i(TAG, "stop|Enter!");
        // Any exception from release4 is caught and logged, so stop does not throw.
        try {
            RemoteOnDeviceHumanTracking.getInstance().release4(app.getAppContext());
        } catch (Exception e) {
            SmartLog.e(TAG, "exception:" + e);
        }
    }
}

/*
 * Wraps a native human-tracking library behind the remote delegate interface, returning at most
 * one person bounding box per frame. A single lazily created instance loads the native library
 * once. initialize only records the context and finds model files in a folder. The native engine
 * is started by the first successful preDetect call, because its setup needs an ImageData built
 * from a bitmap. preDetect converts a bitmap to NV21 and runs native pre-detection, while detect
 * feeds raw bytes and works only after that setup has succeeded; destroy stops the engine and
 * clears the flag so a later preDetect starts it again.
 */
package com.huawei.hms.videoeditor.humantracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.ImageConvertUtils;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingFrameParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingDelegate;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;
import com.huawei.hms.videoeditor.humantracking.data.HumanBox;
import com.huawei.hms.videoeditor.humantracking.data.ImageData;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class HumanTrackingImpl extends IRemoteHumanTrackingDelegate.Stub {
    /**
     * tag
     */
    public static final String TAG = "HumanTracking_HumanTrackingImpl";

    /**
     * model level
     */
    private static final int MODEL_LEVEL = 2;

    /**
     * jni
     */
    private HumanTrackingJNI humanTrackingJNI;
    /**
     * detect model path
     */
    private String detectionModelPath = "";

    /**
     * reid model path
     */
    private String reidModelPath = "";

    /**
     * portrait seg model path
     */
    private String portraitSegPath = "";


    /**
     * boolean: if it is video stream
     */
    public boolean isVideo;

    /**
     * The nested holder defers creating the instance until getInstance first reads it, and Java
     * class initialization makes that creation happen once even with concurrent callers.
     */
    private static final class Holder {
        private static HumanTrackingImpl sInstance = new HumanTrackingImpl();
    }

    /**
     * Set by initialize and handed to the native initialize on the first successful preDetect; it
     * is still null if preDetect runs before initialize.
     */
    private Context mContext = null;

    /**
     * Volatile, so detect and destroy, which read it outside preDetect's synchronized block, see
     * the latest value written there.
     */
    private volatile boolean isInitialized = false;

    /**
     * Fixed at construction; when false, detect and preDetect return an empty list and initialize
     * returns -1.
     */
    private boolean isLibraryLoaded = false;

    public static HumanTrackingImpl getInstance() {
        return Holder.sInstance;
    }

    /**
     * Runs only for the singleton, so the library load is attempted once; a load failure is
     * recorded in the flag, not thrown.
     */
    private HumanTrackingImpl() {
        if(humanTrackingJNI==null){
            humanTrackingJNI = new HumanTrackingJNI();
        }
        isLibraryLoaded = humanTrackingJNI.loadLibrary();
    }

    /**
     * Scans only the direct children of the folder and assigns each to a model slot by a substring
     * of its name, checked in the order detection, reid, portraitSeg, so a name containing both
     * "detection" and "reid" fills only the detection slot. For example "human_detection.ms" sets
     * detectionModelPath to its canonical path. If several files match one slot, the last one
     * listed wins, and listFiles gives no fixed order. A missing path, a plain file or an empty
     * folder leaves all three paths as they were.
     */
    private void queryModelPath(String path) throws IOException {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] modelFiles = file.listFiles();
            if (modelFiles != null && modelFiles.length > 0) {
                for (File modelFile : modelFiles) {
                    String modelFileName = modelFile.getName();
                    // getCanonicalPath can throw IOException, which initialize turns into -1.
                    String modelPath = modelFile.getCanonicalPath();
                    if (modelFileName.contains("detection")) {
                        detectionModelPath = modelPath;
                    }else if (modelFileName.contains("reid")) {
                        reidModelPath = modelPath;
                    }else if(modelFileName.contains("portraitSeg")){
                        portraitSegPath = modelPath;
                    }
                }
            }
        }
    }

    /**
     * destroy
     *
     * @return int
     */
    @KeepOriginal
    @Override
    public int destroy() {
        // Only a started native engine is torn down; the native return code is passed back, and -1
        // means nothing was running.
        if (isInitialized) {
            int ret = humanTrackingJNI.destroyInstance();
            // Cleared whatever the native code returned, so the next preDetect initializes again.
            isInitialized = false;
            SmartLog.i(TAG, "destroy success!");
            return ret;
        }
        SmartLog.i(TAG, "destroy failed!");
        return -1;
    }

    /**
     * detect
     *
     * @param input HumanTrackingFrameParcel
     * @param bundle HumanTrackingOptionsParcel
     * @return HumanTrackingParcel
     */
    @KeepOriginal
    @Override
    public List<HumanTrackingParcel> detect(final HumanTrackingFrameParcel input,
                                            final HumanTrackingOptionsParcel bundle) throws RemoteException {
        SmartLog.i(TAG, "detect|Enter!");
        // Without the native library an empty list comes back before the arguments are even
        // checked.
        if (!isLibraryLoaded) {
            return new ArrayList<>();
        }
        if (bundle == null) {
            SmartLog.e(TAG, "detect|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        if (input == null) {
            SmartLog.e(TAG, "detect|frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }

        // A frame without raw bytes marks the call as video and falls through to return null
        // without any detection.
        if (input.bytes == null) {
            isVideo = true;
            SmartLog.e(TAG, "Bitmap is null");
        } else {
            isVideo = false;
            SmartLog.i(TAG, "detect|image input.");
            // This path never starts the native engine itself; until preDetect has initialized it,
            // the method returns null.
            if (isInitialized) {
                List<HumanTrackingParcel> results = new ArrayList<>();
                long startTime = System.currentTimeMillis();
                HumanBox humanBox = new HumanBox();
                ByteBuffer imageBuffer = null;
                // An empty byte array leaves imageBuffer null, and that null is passed to native
                // code as is.
                if (input.bytes.length > 0) {
                    // Copies the bytes into a direct buffer, whose memory lives outside the Java
                    // heap; width and height come from the parcel, not from the byte count.
                    imageBuffer =
                            ByteBuffer.allocateDirect(input.bytes.length).put(input.bytes);
                }
                int result = humanTrackingJNI.humanTrackingDetectBitMap(imageBuffer, input.width, input.height, humanBox);
                SmartLog.i(TAG, "detect time call:" + (System.currentTimeMillis() - startTime) + "ms");

                SmartLog.i(TAG, "output result:" + result);
                // Native code fills humanBox in place and returns 0 on success; any other code
                // yields an empty list, so the list holds at most one box.
                if (result == 0) {
                    HumanTrackingParcel humanTrackingParcel =
                            new HumanTrackingParcel(humanBox.getMinx(), humanBox.getMiny(), humanBox.getMaxx(), humanBox.getMaxy());
                    results.add(humanTrackingParcel);
                } else {
                    SmartLog.e(TAG, "detect|failed! the result is: " + result);
                }
                return results;
            }
            SmartLog.e(TAG, "not init!");
            return null;
        }
        return null;
    }

    /**
     * get model level
     *
     * @return model level
     */
    @Override
    public int getModelLevel() {
        return MODEL_LEVEL;
    }


    @KeepOriginal
    @Override
    public int initialize(final IObjectWrapper context, final HumanTrackingOptionsParcel bundle) {
        // Kept for the first native initialize, which happens in preDetect.
        mContext = (Context) ObjectWrapper.unwrap(context);
        try {
            final String path = bundle.folderPath;
            // A null or empty folder path fails before any scan, leaving model paths found by an
            // earlier call untouched.
            if (TextUtils.isEmpty(path)) {
                return -1;
            }
            queryModelPath(path);
        } catch (IOException e) {
            SmartLog.e(TAG, "queryModelPath exception " + e.getMessage());
            return -1;
        }

        // Success means only that the folder was scanned and the library is loaded; model paths
        // may still be empty and the native engine is not started.
        if (!isLibraryLoaded) return -1;
        return 0;
    }

    /**
     * pre detect
     * @param input     Input image frame data.
     * @param config    Config information for human detection.
     * @return Human detection result.
     */
    @KeepOriginal
    @Override
    public List<HumanTrackingParcel> preDetect(HumanTrackingFrameParcel input, HumanTrackingOptionsParcel config) throws RemoteException {
        SmartLog.d(TAG, "preDetect|Enter!");
        if (!isLibraryLoaded) {
            return new ArrayList<HumanTrackingParcel>();
        }
        if (config == null) {
            SmartLog.e(TAG, "preDetect|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        if (input == null) {
            SmartLog.e(TAG, "preDetect|frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        // preDetect needs a bitmap; with none it marks the call as video and returns null.
        if (input.bitmap == null) {
            isVideo = true;
            SmartLog.e(TAG, "Bitmap is null");
            return null;
        }

        isVideo = false;
        long lastTime = System.currentTimeMillis();
        // The NV21 bytes are wrapped with the bitmap's own size, zero rotation and the parcel's
        // points; isVideo is already false here.
        byte[] nv21Bitmap = ImageConvertUtils.bitmapToNv21(input.bitmap, input.bitmap.getWidth(),
                input.bitmap.getHeight());
        ImageData imageData = ImageData.createFromFrame(nv21Bitmap, input.bitmap.getWidth(), input.bitmap.getHeight(), 0, ImageFormat.NV21, input.bitmap, input.point, isVideo);
        SmartLog.i(TAG, "bitmapToNv21 detect time：" + (System.currentTimeMillis() - lastTime) + "ms");
        SmartLog.i(TAG, "preDetect|image input.");

        try {
            // Locking on the singleton makes concurrent first calls run the native initialize
            // once.
            synchronized (this) {
                if (!isInitialized) {
                    // The flag is set only when the native initialize returns 0. A failed or
                    // throwing initialize leaves it clear, so the next preDetect tries again.
                    int initResult = humanTrackingJNI.initialize(mContext, imageData, detectionModelPath, reidModelPath, portraitSegPath);
                    SmartLog.i(TAG,"initialize result:"+ initResult);
                    isInitialized = initResult == 0;
                    if (!isInitialized) {
                        return new ArrayList<HumanTrackingParcel>();
                    }
                }
            }
        }catch (Exception e){
            SmartLog.e(TAG,"Initialize failed " + e.getMessage());
            return  new ArrayList<HumanTrackingParcel>();
        }

        List<HumanTrackingParcel> results = new ArrayList<>();
        // Sized as an NV21 frame, one luma byte per pixel plus half as many chroma bytes: 640 x
        // 480 gives 307200 x 1.5 = 460800 bytes. The product is computed as a double and truncated
        // to int.
        byte[] pre_detect_out =new byte[(int)(input.bitmap.getWidth()*input.bitmap.getHeight()*1.5)];
        long startTime = System.currentTimeMillis();
        HumanBox humanBox = new HumanBox();
        // Same convention as detect: 0 means humanBox holds the result and the list gets one
        // entry, otherwise the list is empty.
        int result = humanTrackingJNI.humanTrackingPreDetect(imageData, pre_detect_out, humanBox);
        SmartLog.i(TAG, "preDetect time call:" + (System.currentTimeMillis() - startTime) + "ms");
        if (result == 0) {
            HumanTrackingParcel humanTrackingParcel =
                    new HumanTrackingParcel(humanBox.getMinx(), humanBox.getMiny(), humanBox.getMaxx(), humanBox.getMaxy());
            results.add(humanTrackingParcel);
        } else {
            SmartLog.e(TAG, "preDetect|failed! the result is: " + result);
        }
        return results;
    }

}

/*
 * Wraps a native hair-dyeing library: it reads four model files from a folder, hands them to
 * native code, and runs inference on bitmaps. loadModelFromBuf must run first. It finds the files
 * through queryModelPath, reads each one with loadModelFromFile, and stores the handle that native
 * loadModel returns in netEnv. Each inference method passes netEnv and the input bitmaps to a
 * native call, along with a new ARGB_8888 output bitmap. It wraps that bitmap in a HairDyeParcel
 * when the call returns SUCCESS. mindSporeUnloadModel releases the same handle.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeParcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HMSNativateImageSegmentation {
    private static final int ALL = 0;
    private static final int FOREGROUND_ONLY = 2;
    private static final int GRAYSCALE_ONLY = 3;
    private static final int MASK_ONLY = 1;
    private static final int SUCCESS = 0;
    private static final String TAG = "HMSNativate";
    private static final int TYPE_HAIR = 2;
    private static final int TYPE_TEN = 1;
    private final Context context;
    /**
     * Paths stay empty until queryModelPath sees a matching file, and they are not reset between
     * calls.
     */
    private String hairSegPath = "";
    private String hairDyeingPath = "";
    private String modelParameterPath = "";
    private String sourcePath = "";
    private int numThread = 2;
    /**
     * Native model handle set by loadModelFromBuf; it stays 0 until the native load runs and is
     * passed unchanged to every native method.
     */
    private long netEnv = 0;

    public HMSNativateImageSegmentation(Context context) {
        this.context = context;
    }

    /**
     * The x and y factors are independent, so the result is about dstWidth by dstHeight whatever
     * the aspect ratio. For example, a 1000x500 source with a 289x289 target gives factors 0.289
     * and 0.578. Filtering is on, so pixels are interpolated, and a null source returns null.
     */
    public static Bitmap getSmallBitmap(Bitmap bitmap, double dstWidth, double dstHeight) {
        if (bitmap == null) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) dstWidth) / width;
        float scaleHeight = ((float) dstHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Each entry goes to the first key its name contains, tested in the order hair_seg,
     * hair_dyeing, model_parameter, source, so a name holding several keys fills only the earliest
     * slot. When several entries match one key, the last one listed wins. A missing path or a
     * non-directory leaves all four fields as they were.
     */
    private synchronized void queryModelPath(String folderPath) throws IOException {
        File modelListFile = new File(folderPath);
        if (modelListFile.exists() && modelListFile.isDirectory()) {
            File[] subFiles = modelListFile.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                for (File subFile : subFiles) {
                    String subFileName = subFile.getName();
                    String subFilePath = subFile.getCanonicalPath();

                    if (subFileName.contains("hair_seg")) {
                        hairSegPath = subFilePath;
                    } else if (subFileName.contains("hair_dyeing")) {
                        hairDyeingPath = subFilePath;
                    } else if (subFileName.contains("model_parameter")) {
                        modelParameterPath = subFilePath;
                    } else if (subFileName.contains("source")) {
                        sourcePath = subFilePath;
                    }
                }
            }
        }
    }

    /**
     * Holds no Java-side resources; the native handle is released through mindSporeUnloadModel
     * instead.
     */
    public void destroy() {
    }

    /**
     * Loads the hairdyeing native library.
     */
    public boolean loadLibrary() {
        // Returns false instead of throwing when linking fails, so callers must check it. Calling
        // any native method without the library raises UnsatisfiedLinkError.
        try {
            System.loadLibrary("hairdyeing");
            return true;
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e(TAG, "hairdyeing loadLibrary failed: " + e.getMessage());
            return false;
        }
    }

    public native long loadModel(AssetManager assetManager, ByteBuffer bufferHairSeg,
        ByteBuffer bufferFaceSeg, ByteBuffer modelParemeter, ByteBuffer bufferOpencl);

    public boolean loadModelFromBuf(AssetManager assetManager, String folderPath) throws IOException {
        queryModelPath(folderPath);

        // All four paths must be known before any file is read; each missing one is logged and
        // ends the load with false.
        if (TextUtils.isEmpty(hairSegPath)) {
            SmartLog.e(TAG, "query hairSegPath fail");
            return false;
        }

        if (TextUtils.isEmpty(hairDyeingPath)) {
            SmartLog.e(TAG, "query hairDyeingPath fail");
            return false;
        }

        if (TextUtils.isEmpty(modelParameterPath)) {
            SmartLog.e(TAG, "query modelParameterPath fail");
            return false;
        }

        if (TextUtils.isEmpty(sourcePath)) {
            SmartLog.e(TAG, "query sourcePath fail");
            return false;
        }

        // A failed read gives null rather than an exception, which is why the null checks below
        // exist. All four files are read before any of them is checked.
        ByteBuffer bufferHairSeg = loadModelFromFile(hairSegPath);
        ByteBuffer bufferFaceSeg = loadModelFromFile(hairDyeingPath);
        ByteBuffer butterGuideMap = loadModelFromFile(modelParameterPath);
        ByteBuffer bufferOpencl = loadModelFromFile(sourcePath);

        if (bufferHairSeg == null) {
            SmartLog.e(TAG, "query bufferHairSeg fail");
            return false;
        }

        if (bufferFaceSeg == null) {
            SmartLog.e(TAG, "query bufferFaceSeg fail");
            return false;
        }

        if (butterGuideMap == null) {
            SmartLog.e(TAG, "query butterGuideMap fail");
            return false;
        }

        if (bufferOpencl == null) {
            SmartLog.e(TAG, "query bufferOpencl fail");
            return false;
        }

        long startTime = SystemClock.elapsedRealtime();
        // The handle is stored as returned, and the method reports true once the native call comes
        // back.
        netEnv = loadModel(assetManager, bufferHairSeg, bufferFaceSeg, butterGuideMap, bufferOpencl);
        long endTime = SystemClock.elapsedRealtime();

        SmartLog.i(TAG, "---> loadModel time = " + (endTime - startTime));

        return true;
    }

    /**
     * Reads the whole file through a 1024-byte buffer, then copies it into a direct ByteBuffer of
     * exactly the file's length. Any exception, such as a missing file, is logged and turns into a
     * null return.
     */
    public ByteBuffer loadModelFromFile(String modePath) {
        File file = new File(modePath);
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
            int readInt = -1;
            byte[] buffer = new byte[1024];
            while ((readInt = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, readInt);
            }
            inputStream.close();
            byte[] byteArray = output.toByteArray();
            output.close();
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(byteArray.length).put(byteArray);
            return byteBuffer;
        } catch (Exception e) {
            SmartLog.e(TAG, "mindSetDegree Exception e:  " + e.getMessage());
        }
        return null;
    }

    /**
     * The output bitmap is sized from frame.width and frame.height, not from frame.bitmap. A
     * status other than SUCCESS returns null, and any exception is rethrown as a RemoteException
     * that carries only its message.
     */
    public HairDyeParcel mindSetDegree(HairDyeFrameParcel frame,Bitmap colorBitmap,int degree)
            throws RemoteException {
        SmartLog.i(TAG, "enter mindSetDegree");
        if (null == frame.bitmap) {
            throw new RemoteException("Argument:img must be mandatory");
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
            long startTime = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "mindSetDegree degree= "+degree);
            int ret = setDegree(netEnv, frame.bitmap, colorBitmap, degree, bitmap);
            long endTime = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "---> mindSetDegree time = " + (endTime - startTime));
            if (ret == SUCCESS) {
                return new HairDyeParcel(bitmap);
            } else {
                SmartLog.e(TAG, "mindSetDegree fail");
                return null;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "mindSetDegree Exception e:  " + e.getMessage());
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Same flow as mindSetDegree, but calls runNet with the colour bitmap mat and mExtensiveType.
     */
    public HairDyeParcel mindSporeRunNet(HairDyeFrameParcel frame,Bitmap mat, int mExtensiveType)
            throws RemoteException {
        SmartLog.i(TAG, "enter mindSpore runnet");
        if (null == frame.bitmap) {
            throw new RemoteException("Argument:img must be mandatory");
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
            long startTime = SystemClock.elapsedRealtime();
            int ret = runNet(netEnv, frame.bitmap, mat, mExtensiveType, bitmap);
            long endTime = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "---> mindSporeRunnet time = " + (endTime - startTime));
            if (ret == SUCCESS) {
                return new HairDyeParcel(bitmap);
            } else {
                SmartLog.e(TAG, "runnet fail");
                return null;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "MindSpore_runnet Exception e:  " + e.getMessage());
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Unlike the image path, the output is sized from frame.bitmap itself. The native call
     * receives both the full frame and a 289x289 downscale of it.
     */
    public HairDyeParcel mindSporeRunNetVideo(HairDyeFrameParcel frame)
            throws RemoteException {
        SmartLog.i(TAG, "enter mindSpore runnet video");
        if (null == frame.bytes && null == frame.bitmap) {
            throw new RemoteException("Argument:img must be mandatory");
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(frame.bitmap.getWidth(), frame.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap smallBitmap = getSmallBitmap(frame.bitmap, 289, 289);
            long startTime = SystemClock.elapsedRealtime();
            SmartLog.e(TAG, "runnet enter");
            int ret = runNetVideo(netEnv, frame.bitmap, smallBitmap, bitmap);
            long endTime = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "---> mindSporeRunnetVideo time = " + (endTime - startTime));
            if (ret == SUCCESS) {
                SmartLog.e(TAG, "runnet success");
                return new HairDyeParcel(bitmap);
            } else {
                SmartLog.e(TAG, "runnet fail");
                return null;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "MindSpore_runnet Exception e:  " + e.getMessage());
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * netEnv is not cleared here, so it still holds the released handle afterwards.
     */
    public boolean mindSporeUnloadModel() {
        return unloadModel(netEnv);
    }


    /**
     * Sends 289x289 downscales of the frame and of the colour bitmap, plus the frame's full width
     * and height. A nonzero status is only logged and is not reported to the caller; exceptions
     * become RemoteException.
     */
    public void mindSporeUpdateGrid(HairDyeFrameParcel frame,Bitmap mat)
            throws RemoteException {
        SmartLog.i(TAG, "enter mindSpore update gride video");
        if (null == frame.bytes && null == frame.bitmap) {
            throw new RemoteException("Argument:img must be mandatory");
        }
        try {
            int imgHeight = frame.bitmap.getHeight();
            int imgWidth = frame.bitmap.getWidth();
            Bitmap imgSmallBitmap = getSmallBitmap(frame.bitmap, 289, 289);
            Bitmap colorSmallBitmap = getSmallBitmap(mat, 289, 289);
            long startTime = SystemClock.elapsedRealtime();
            int ret = updateGrid(netEnv, imgSmallBitmap, colorSmallBitmap, imgWidth, imgHeight);
            long endTime = SystemClock.elapsedRealtime();
            SmartLog.e(TAG, "---> UpdateGride time = " + (endTime - startTime));
            if (ret != SUCCESS) {
                SmartLog.e(TAG, "runnet fail");
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "mindsporeUpdateGride Exception e:  " + e.getMessage());
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * The Java callers treat a return of 0 (SUCCESS) as success and any other value as failure.
     */
    public native boolean unloadModel(long netEnv);
    public native int runNet(long netEnv, Bitmap img, Bitmap mat, int mExtensiveType, Bitmap hairColorCode);
    public native int runNetVideo(long netEnv, Bitmap img, Bitmap imgSmall, Bitmap hairColorCode);
    public native int setDegree(long netEnv, Bitmap img, Bitmap mat, int degree, Bitmap hairColorCode);
    public native int updateGrid(long netEnv, Bitmap img, Bitmap mat, int width, int height);
}

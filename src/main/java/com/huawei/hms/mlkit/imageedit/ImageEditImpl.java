/*
 * Serves image-edit requests over a binder interface by wrapping the routines in
 * ImageEditInterface, with one shared instance created through a holder class whose creation loads
 * the native library. initialize must run first: it reads model files from a folder into static
 * buffers, checks for OpenGL ES 3, and hands both to ImageEditInterface.initialize. detect then
 * either filters a GL texture when no frame is given, or caps the frame's bitmaps at 5000 pixels,
 * dispatches on frame.filterMode, and scales the output back to the frame's size. destroy releases
 * the native models and GL pipeline.
 */
package com.huawei.hms.mlkit.imageedit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.mlkit.imageedit.util.FileUtils;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditFrameParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@KeepOriginal
public class ImageEditImpl extends IRemoteImageEditDelegate.Stub {
    public static final String TAG = "ImageEdit_ImageEditImpl";

    private static final String MODULE_NAME = "AIImageEdit";

    private static final int MODEL_LEVEL = 3;

    private static final int BASE_VARIABLES = 6;

    /**
     * Picture filtering
     */
    private static final int MODE_APPLY_FILTER = 0;

    private static final int MODE_GENERATE_FILTER = 1;

    private static final int MODE_IMITATE_FILTER = 2;

    private static final int MODE_DEHAZE_IMAGE = 3;

    private static final int MODE_ENHANCE_IMAGE = 4;

    private static final int MODE_REGULATE = 5;

    private static final int MODE_ART_GENERATE_FILTER = 8;

    private static final int MODE_APPLY_ART_FILTER = 9;

    /**
     * Applies a filter to a texture instead of a frame.
     */
    private static final int MODE_TEXTURE_ID_FILTER = 7;

    /**
     * Model buffers are static and shared across calls; once a buffer is set it is kept, because
     * loadModelData skips any buffer that is already non-null, even after destroy.
     */
    private static byte[] modelBufferGenerateFilter = null;

    private static byte[] modelBufferImitateFilter = null;

    private static byte[] modelBufferArtGenerateFilter = null;

    /**
     * Filled through FileUtils.readBaseModelFile, unlike the two filter buffers, which use
     * FileUtils.readFile.
     */
    private static byte[] baseVariables = null;

    /**
     * Set from the wrapped context on each initialize call and used for the OpenGL ES check.
     */
    private Context myContext = null;

    /**
     * If the native library fails to load, the error is logged and rethrown, so creating the
     * holder's instance fails and getInstance throws an Error instead of returning an instance.
     */
    private ImageEditImpl() {
        try {
            System.loadLibrary("colorfilter");
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e(TAG, "load library fail:" + e.getMessage());
            throw e;
        }
    }

    /**
     * The holder class is initialized on the first call, so the instance, and with it the native
     * library, is created lazily, and the JVM's class-initialization locking ensures only one is
     * built.
     */
    public static ImageEditImpl getInstance() {
        return Holder.sInstance;
    }

    /**
     * reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 means 3.0; a device
     * reporting 0x20000 (ES 2.0) gives false, as does a null context.
     */
    private boolean isSupportOpenglES3(Context context) {
        boolean isSupOpengl = false;
        if (context == null) {
            return isSupOpengl;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        ConfigurationInfo loadInfo = am.getDeviceConfigurationInfo();

        // openGL ES3 version requires at least 0x00030000
        if ((loadInfo.reqGlEsVersion >= 0x30000)) {
            isSupOpengl = true;
        }
        return isSupOpengl;
    }

    private synchronized void loadModelData(String modeFolder) {
        File folder = new File(modeFolder);
        // A missing path, a plain file or an empty folder loads nothing; the buffers keep their
        // earlier values, and initialize then fails if a required one is still null.
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                String fileName = "";
                String fileNamePath = "";
                // A file is sorted by the first of "base", "generate" or "imitate" found in its
                // name, in that order. Once a buffer is set, a later file matching the same name
                // is skipped and the loop goes on to the remaining files.
                for (File file : files) {
                    fileName = file.getName();
                    try {
                        fileNamePath = file.getCanonicalPath();
                    } catch (IOException e) {
                        fileNamePath = "";
                        SmartLog.e(TAG, e.getMessage());
                    }
                    if (fileName.contains("base")) {
                        if (null != baseVariables) {
                            continue;
                        }
                        baseVariables = FileUtils.readBaseModelFile(fileNamePath);
                    } else if (fileName.contains("generate")) {
                        if (null != modelBufferGenerateFilter) {
                            continue;
                        }
                        modelBufferGenerateFilter = FileUtils.readFile(fileNamePath);
                    } else if (fileName.contains("imitate")) {
                        if (null != modelBufferImitateFilter) {
                            continue;
                        }
                        modelBufferImitateFilter = FileUtils.readFile(fileNamePath);
                    }
                }
            }
        }
    }

    /**
     * Example: a 6000x4000 bitmap gets scale 5000/6000 ≈ 0.833, giving 5000x3333 after rounding; a
     * bitmap whose longer edge is at most 5000 is passed to createScaledBitmap at its own size.
     */
    private Bitmap resizeBitmap(Bitmap bitmap) {
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        int size = 5000; // Longest edge that is processed
        int max = Math.max(w, h);
        if (max > size) {
            float scale = (float) size / max;
            w = Math.round((scale * w));
            h = Math.round(scale * h);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return bitmap;
    }

    @KeepOriginal
    @Override
    public int destroy() {
        SmartLog.i(TAG, "destroy...");
        ImageEditInterface.releaseAllModels();
        ImageEditInterface.releaseOpengl();
        return 0;
    }

    @KeepOriginal
    @Override
    public List<ImageEditParcel> detect(ImageEditFrameParcel frame, ImageEditOptionsParcel options) {
        SmartLog.i(TAG, "detect|Enter!");

        if (frame == null && options.filterMode != MODE_TEXTURE_ID_FILTER) {
            SmartLog.e(TAG, "detect|frame is null");
            throw new RuntimeException("Argument:frame must be mandatory");
        }

        Bitmap imageMap = null;
        byte[] map = null;
        // The texture path returns a parcel with no bitmap and no bytes, carrying only the native
        // success flag; missing filter bytes give null instead.
        if (frame == null) { // texture-based filtering without a frame
            byte[] iDfilterBytes = options.filterBytes;
            int iDtextureId = options.textureId;
            int iDoriginalImageWidth = options.width;
            int iDoriginalImageHeight = options.height;
            float iDdegree = options.degree;
            if (iDfilterBytes != null) {
                SmartLog.i(TAG, "before  applyFilterByTextureID!");
                boolean resultTemp = ImageEditInterface
                    .applyFilterByTextureID(iDtextureId, iDfilterBytes, iDoriginalImageWidth, iDoriginalImageHeight,
                        iDdegree);
                SmartLog.i(TAG, "aftert  applyFilterByTextureID!");
                List<ImageEditParcel> results = new ArrayList<>();
                results.add(new ImageEditParcel(null, null, resultTemp));
                SmartLog.i(TAG, "return");
                return results;
            } else {
                SmartLog.e(TAG, "iDfilterBytes is null!!");
                return null;
            }
        }

        Bitmap originalImage = frame.bitmap;
        Bitmap filteredImage = frame.contentBitmap;
        if (originalImage == null) {
            SmartLog.e(TAG, "detect|frame.bitmap is null");
            return null;
        }
        // Both images are reduced before processing, so the native routines work on at most 5000
        // pixels per edge; the final size check restores the caller's dimensions.
        originalImage = resizeBitmap(originalImage);
        if (filteredImage != null) {
            filteredImage = resizeBitmap(filteredImage);
        }
        SmartLog.i(TAG, "aftert  resizeBitmap!");
        // Starting from the resized input means modes that only produce bytes (generate, imitate,
        // art generate), and modes with no case here such as dehaze and enhance, return the input
        // image unchanged.
        imageMap = originalImage;

        switch (frame.filterMode) {
            case MODE_APPLY_FILTER:
                byte[] filterBytes = frame.filterBytes; // Get filter bytes
                if (filterBytes == null) {
                    SmartLog.e(TAG, "filterBytes is null!!");
                    return null;
                }
                imageMap = ImageEditInterface.applyFilter(originalImage, filterBytes);
                break;
            case MODE_GENERATE_FILTER:
                if (modelBufferGenerateFilter == null) {
                    SmartLog.e(TAG, "GENERATE_FILTERS not initialized!!");
                    return null;
                }
                // Generate, imitate and art generate put filter parameter bytes into map and leave
                // imageMap as the resized input.
                map = ImageEditInterface.filterGenerate(originalImage);
                break;
            case MODE_IMITATE_FILTER:
                if (modelBufferImitateFilter == null) {
                    SmartLog.e(TAG, "IMITATE_FILTERS not initialized!!");
                    return null;
                }
                if (filteredImage == null) {
                    SmartLog.e(TAG, "filteredImage is null!!");
                    return null;
                }
                map = ImageEditInterface.filterImitate(originalImage, filteredImage);
                break;
            case MODE_REGULATE:
                if (filteredImage == null) {
                    SmartLog.e(TAG, "filteredImage is null!!");
                    return null;
                }
                // frame.degree is passed as the blend amount, with the first-call flag fixed at 0.
                imageMap = ImageEditInterface.regulate(originalImage, filteredImage, frame.degree, 0);
                break;
            case MODE_ART_GENERATE_FILTER:
                if (modelBufferArtGenerateFilter == null) {
                    SmartLog.e(TAG, "ART_GENERATE_FILTERS not initialized!!");
                    return null;
                }
                map = ImageEditInterface.artFilterGenerate(originalImage);
                break;
            case MODE_APPLY_ART_FILTER:
                filterBytes = frame.filterBytes; // Get filter bytes
                if (filterBytes == null) {
                    SmartLog.e(TAG, "filterBytes is null!!");
                    return null;
                }
                imageMap = ImageEditInterface.applyArtFilter(originalImage, filterBytes);
                break;
            default:
                break;
        }

        // Compares against the unresized frame.bitmap; for example, a 6000x4000 frame processed at
        // 5000x3333 is scaled back to 6000x4000, while an output that already matches is left as
        // is.
        if (imageMap.getWidth() != frame.bitmap.getWidth()
            || imageMap.getHeight() != frame.bitmap.getHeight()) { // Scale back to the original frame size.
            int bitmapW = frame.bitmap.getWidth();
            int bitmapH = frame.bitmap.getHeight();
            imageMap = Bitmap.createScaledBitmap(imageMap, bitmapW, bitmapH, true);
        }

        List<ImageEditParcel> results = new ArrayList<>();
        // On the bitmap path the boolean is always false; only the texture path reports a native
        // result there.
        results.add(new ImageEditParcel(imageMap, map, false));

        return results;
    }

    @Override
    public int getModelLevel() {
        return MODEL_LEVEL;
    }

    @KeepOriginal
    @Override
    public int initialize(IObjectWrapper context, ImageEditOptionsParcel options) {
        // The IObjectWrapper must wrap an Android Context, since the unwrapped object is cast
        // directly.
        myContext = (Context) ObjectWrapper.unwrap(context);
        Bundle bundle = options.bundle;
        boolean isSupportOpengl = isSupportOpenglES3(myContext);
        // A null or empty folder path returns -1 before anything is read or passed to native code.
        if (TextUtils.isEmpty(options.folderPath)) {
            SmartLog.e(TAG, "load model fail!");
            return -1;
        }
        loadModelData(options.folderPath);
        // Only the generate, imitate and base buffers are required; the art-generate buffer is not
        // checked, and on success the buffers and the GL flag go to native code and 0 is returned.
        if (modelBufferGenerateFilter == null || modelBufferImitateFilter == null || baseVariables == null) {
            SmartLog.e(TAG, "load model fail!");
            return -1;
        }
        ImageEditInterface.initialize(modelBufferGenerateFilter, modelBufferImitateFilter, baseVariables,
            isSupportOpengl);
        return 0;
    }

    /**
     * Holder for the lazily created shared instance used by getInstance.
     */
    private static final class Holder {
        private static ImageEditImpl sInstance = new ImageEditImpl();
    }
}

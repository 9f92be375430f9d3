/*
 * Serves hair dyeing as a remote delegate stub through one process-wide instance that owns a
 * single HMSNativateImageSegmentation. initialize must succeed first: it links the native library
 * and loads the model folder. After that, isLibraryLoaded gates detect, setDegree and destroy,
 * which return an empty list or -1 while it is false. detect and setDegree forward the frame and
 * wrap the single result in a list. A null result or any exception becomes a RemoteException.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeOptionsParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeDelegate;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class HairDyeImpl extends IRemoteHairDyeDelegate.Stub {
    public static final String TAG = "HairDyeImpl";

    private static final int MODEL_LEVEL = 2;

    /**
     * Set only by initialize from loadLibrary, so it shows that the native library linked, not
     * that a model loaded.
     */
    private boolean isLibraryLoaded = false;

    private HMSNativateImageSegmentation hmsNativateImageSegmentation;
    private Context context = null;

    private HairDyeImpl() {
    }

    public static HairDyeImpl getInstance() {
        return Holder.sInstance;
    }

    /**
     * Holder idiom: the instance is built when Holder is first touched, and class initialization
     * makes that happen once even with concurrent callers.
     */
    private static final class Holder {
        private static HairDyeImpl sInstance = new HairDyeImpl();
    }


    /**
     * Unloads the native model and clears the context but keeps the segmentation object until the
     * next initialize replaces it. Any exception, including the RemoteException thrown inside the
     * try, is rewrapped with the same message.
     */
    @KeepOriginal
    @Override
    public int destroy() throws RemoteException {
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "destroy:library not loaded");
            return -1;
        }
        try {
            if (null == hmsNativateImageSegmentation) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            hmsNativateImageSegmentation.mindSporeUnloadModel();
            hmsNativateImageSegmentation.destroy();
            this.context = null;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }

        return 0;
    }


    /**
     * Runs hair dyeing on the input frame.
     *
     * @param frame   FrameParcel object corresponding to the input image, for example, a bitmap object
     * @param options Options holding the mode (0: image, 1: video), the color bitmap and the degree
     * @return list holding the dyed result; empty if the library is not loaded, null for an unknown mode
     */
    @KeepOriginal
    @Override
    public List<HairDyeParcel> detect(HairDyeFrameParcel frame,
                                      HairDyeOptionsParcel options)
            throws RemoteException {
        int imageVideoMode=0;
        try {
            if (!isLibraryLoaded) {
                return new ArrayList<>();
            }
            if (null == frame) {
                throw new RemoteException("Argument:frame must be mandatory");
            }
            if (null == hmsNativateImageSegmentation) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            // A null options throws NullPointerException here, which the catch turns into a
            // RemoteException.
            imageVideoMode=options.imageVideoMode;
            if (imageVideoMode==0){
                HairDyeParcel imageSliceDecteorParcel = hmsNativateImageSegmentation.mindSporeRunNet(frame,options.colorBitmap,options.degree);
                if (imageSliceDecteorParcel == null) {
                    throw new RemoteException("imageSliceDecteorParcel is null");
                }

                List<HairDyeParcel> arrayList = new ArrayList<>();
                arrayList.add(imageSliceDecteorParcel);

                return arrayList;
            }else if (imageVideoMode==1){
                // The grid update for a new colour bitmap runs before mindSporeRunNetVideo, so it
                // comes first for this frame.
                if (options.isChangeColorBitmap){
                    hmsNativateImageSegmentation.mindSporeUpdateGrid(frame,options.colorBitmap);
                }
                HairDyeParcel imageSliceDecteorParcel = hmsNativateImageSegmentation.mindSporeRunNetVideo(frame);

                if (imageSliceDecteorParcel == null) {
                    throw new RemoteException("imageSliceDecteorParcel is null");
                }

                List<HairDyeParcel> arrayList = new ArrayList<>();
                arrayList.add(imageSliceDecteorParcel);

                return arrayList;
            }else {
                return  null;
            }

        } catch (Exception e) {
            SmartLog.e(TAG,e.getMessage());
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public int getModelLevel() {
        return  MODEL_LEVEL;
    }

    @KeepOriginal
    @Override
    public int initialize(IObjectWrapper objectWrapper,
                          HairDyeOptionsParcel options)
            throws RemoteException {
        // Unwrapped outside the try, so a failing unwrap or cast propagates as is instead of as a
        // RemoteException.
        context = (Context) ObjectWrapper.unwrap(objectWrapper);
        try {
            // Each call builds a fresh segmentation object and re-reads the library status.
            hmsNativateImageSegmentation = new HMSNativateImageSegmentation(context);
            isLibraryLoaded = hmsNativateImageSegmentation.loadLibrary();
            if (!isLibraryLoaded) {
                return -1;
            }
            // Returns -1 for an unlinked library, an empty folder path or a failed model load, and
            // 0 on success. A null context makes getAssets throw, which ends in a RemoteException.
            String modelpath = options.folderPath;
            if (TextUtils.isEmpty(modelpath)) {
                return -1;
            } else {
                boolean isSuccess = hmsNativateImageSegmentation.loadModelFromBuf(context.getAssets(), modelpath);
                if (!isSuccess) {
                    return -1;
                }
                SmartLog.i(TAG, "Initialize Success!");
            }
        } catch (Exception e) {
            SmartLog.e("HairDyeImpl", "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        }

        return 0;
    }

    /**
     * Same gating and wrapping as the image branch of detect, but goes through mindSetDegree.
     */
    @KeepOriginal
    @Override
    public List<HairDyeParcel> setDegree(HairDyeFrameParcel frame,Bitmap bitmap,int degree)
            throws RemoteException {
        try {
            if (!isLibraryLoaded) {
                return new ArrayList<>();
            }
            if (null == frame) {
                throw new RemoteException("Argument:frame must be mandatory");
            }
            if (null == hmsNativateImageSegmentation) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }

            HairDyeParcel imageSliceDecteorParcel = hmsNativateImageSegmentation.mindSetDegree(frame,bitmap,degree);

            if (imageSliceDecteorParcel == null) {
                throw new RemoteException("imageSliceDecteorParcel is null");
            }

            List<HairDyeParcel> arrayList = new ArrayList<>();
            arrayList.add(imageSliceDecteorParcel);
            return arrayList;
        } catch (Exception e) {
            SmartLog.e(TAG,e.getMessage());
            throw new RemoteException(e.getMessage());
        }
    }
}

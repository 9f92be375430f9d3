/*
 * Client-side singleton that sends image-edit work to the remote delegate obtained from
 * RemoteImageEditInitializer. prepare hands a context to the initializer and asks for a module
 * download if needed. detect2 checks that the module is available and initializes the delegate
 * once. It then packs the AIFrame and any stored AIImageParameter into an ImageEditFrameParcel and
 * returns the delegate's results. The initialized flag and imageParameter are state shared across
 * calls, and every public method except getModelLevel2 and getInstance is synchronized on the
 * instance. Failures are logged and reported as -1 or an empty list, not as exceptions.
 */
package com.huawei.hms.mlsdk.imageedit.remote;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;
import com.huawei.hms.videoeditor.ai.imageedit.AIImageParameter;
import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditFrameParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RemoteOnDeviceImageEdit {

    /**
     * Set to true only after the delegate's initialize returns 0, and set back to false only by
     * release2.
     */
    private boolean initialized = false;

    /**
     * Stays null until setImageParameter is given a non-null value; because nulls are ignored, a
     * stored parameter can be replaced but never cleared.
     */
    private AIImageParameter imageParameter = null;

    private RemoteOnDeviceImageEdit() {

    }

    /**
     * Copies width, height, format and quadrant rotation from the frame's property, plus the
     * buffer's backing array and the bitmap when present.
     */
    private ImageEditFrameParcel toFrameParcel(AIFrame frame) {
        AIFrame.Property property = frame.acquireProperty();
        ImageEditFrameParcel frameParcel = new ImageEditFrameParcel();
        frameParcel.width = property.getWidth();
        frameParcel.height = property.getHeight();
        frameParcel.format = property.getFormatType();
        frameParcel.rotation = property.getQuadrant();
        ByteBuffer byteBuffer = frame.getByteBuffer();
        if (byteBuffer != null) {
            frameParcel.bytes = byteBuffer.array();
        }
        frameParcel.bitmap = frame.readBitmap() == null ? null : frame.readBitmap();
        // The content bitmap, degree, filter bytes and filter mode are copied only once a
        // parameter has been set; otherwise the parcel keeps its default values for them.
        if (imageParameter != null) {
            frameParcel.contentBitmap = imageParameter.getContentBitmap();
            frameParcel.degree = imageParameter.getDegree();
            frameParcel.filterBytes = imageParameter.getFilterBytes();
            frameParcel.filterMode = imageParameter.getFilterMode();
        }
        return frameParcel;
    }

    public synchronized int initialize2(ImageEditOptionsParcel config) {
        // After one success, later calls return 0 without contacting the delegate again.
        if (initialized) {
            return 0;
        }
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|[1.3.0.300]");
        IInitializer initializer = RemoteImageEditInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|delegate is null!");
            return -1;
        }
        // Stays -1 when the delegate is not an IRemoteImageEditDelegate, so that case is reported
        // as a failure.
        int error = -1;
        try {
            IObjectWrapper context = ObjectWrapper.wrap(initializer.getDynamicContext());
            if (delegate instanceof IRemoteImageEditDelegate) {
                error = ((IRemoteImageEditDelegate) delegate).initialize(context, config);
            }
            // Only 0 counts as success; any other code, for example 3, is logged and turned into
            // -1, so callers see a single failure value.
            if (error == 0) {
                initialized = true;
                SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|success!");
                return error;
            } else {
                SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|failure " + error);
                return -1;
            }
        } catch (Exception e) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|has exception: " + e);
            return -1;
        }
    }

    public synchronized List<ImageEditParcel> detect2(Context context, AIFrame frame, ImageEditOptionsParcel config) {
        SmartLog.d("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|Enter!");
        // Availability is checked before initialization is attempted, so an unavailable module
        // yields an empty list without contacting the delegate.
        if (!AvailableAdapterManager.getInstance().isAvailable(context, RemoteImageEditInitializer.getInstance())) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|APK is not available, return!");
            return new ArrayList<>();
        }
        // initialize2 returns only 0 or -1, so >= 0 means it succeeded and has already set the
        // flag.
        if (!initialized && initialize2(config) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|is not initialed, return!");
            return new ArrayList<>();
        }
        RemoteImageEditInitializer initializer = RemoteImageEditInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|delegate is null, return!");
            return new ArrayList<>();
        }
        try {
            if (delegate instanceof IRemoteImageEditDelegate) {
                // Filter mode 7 is detected without a frame
                if (config.filterMode == 7) {
                    // The frame is not converted in this mode, so toFrameParcel is skipped and a
                    // null frame does not reach it.
                    return ((IRemoteImageEditDelegate) delegate).detect(null, config);
                }
                return ((IRemoteImageEditDelegate) delegate).detect(toFrameParcel(frame), config);
            }
        } catch (Exception e) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|has exception: " + e);
        }
        // Reached when the delegate has the wrong type or the remote call threw.
        return new ArrayList<>();
    }

    /**
     * Does not reset initialized; release2 pairs this call with clearing the flag.
     */
    public synchronized void destroy2() {
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "destroy|Enter!");
        RemoteImageEditInitializer initializer = RemoteImageEditInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "destroy|delegate is null, return!");
            return;
        }
        try {
            if (delegate instanceof IRemoteImageEditDelegate) {
                ((IRemoteImageEditDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "destroy|has exception: " + e);
        }
    }

    public synchronized void prepare(Context context) {
        // The initializer gets the context first, and then the adapter manager checks whether the
        // module must be downloaded.
        RemoteImageEditInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteImageEditInitializer.getInstance());
    }

    public synchronized void setImageParameter(AIImageParameter imageParameter) {
        if (imageParameter == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "RemoteOnDeviceImageEdit|imageParameter is null!");
            return;
        }
        this.imageParameter = imageParameter;
    }

    public synchronized void release2(Context context) {
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "release|Enter!");
        // The remote delegate is destroyed only if it was initialized, but the adapter manager and
        // initializer are released on every call.
        if (initialized) {
            destroy2();
            initialized = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        RemoteImageEditInitializer.getInstance().release();
    }

    /**
     * Not synchronized, unlike the other public methods.
     */
    public int getModelLevel2() {
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "getModelLevel");
        RemoteImageEditInitializer initializer = RemoteImageEditInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (delegate instanceof IRemoteImageEditDelegate) {
                return ((IRemoteImageEditDelegate) delegate).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "getModelLevel|has exception: " + e);
        }
        // Returns -1 only when no delegate exists; a delegate of the wrong type or a thrown
        // exception gives 1.
        return 1;
    }

    public static RemoteOnDeviceImageEdit getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy holder: the single instance is created on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final RemoteOnDeviceImageEdit INSTANCE = new RemoteOnDeviceImageEdit();
    }
}

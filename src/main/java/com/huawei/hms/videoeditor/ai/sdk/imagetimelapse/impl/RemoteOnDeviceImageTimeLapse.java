/*
 * Wraps the remote time-lapse delegate in a singleton that tracks whether the delegate has been
 * initialized. initializeContext hands a context to the initializer. initialize6 wraps the
 * initializer's dynamic context and passes the options to the delegate, detect6 initializes lazily
 * and then forwards a frame, and release6 destroys the delegate and clears the flag. Every method
 * that reads or writes the flag is synchronized, while getModelLevel6 is not. Each delegate call
 * is guarded by a null check and an instanceof check, and failures are logged and turned into -1,
 * 1 or an empty list.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.impl;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.IInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseDelegate;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseFrameParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseOptionsParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseParcel;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class RemoteOnDeviceImageTimeLapse {

    /**
     * Whether the remote delegate has been initialized.
     */
    private boolean initialized = false;

    private RemoteOnDeviceImageTimeLapse() {
    }

    public static RemoteOnDeviceImageTimeLapse getInstance() {
        return RemoteOnDeviceImageTimeLapse.InstanceHolder.instance;
    }

    /**
     * Runs time-lapse detection on the remote delegate, initializing it first if needed.
     *
     * @param frame    The frame to be detected
     * @param settings Detection options
     * @return The detection results, or an empty list on failure
     */
    public synchronized List<ImageTimeLapseParcel> detect6(Context appContext, ImageTimeLapseFrameParcel frameParcel, ImageTimeLapseOptionsParcel settings) {
        SmartLog.d("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|Enter!");
        // initialize6 returns 0 only on success and -1 otherwise, so the flag is set only after a
        // successful delegate initialize. A failed attempt is retried on the next detect6 call.
        if (!initialized && initialize6(settings) >= 0) {
            initialized = true;
        }

        if (!initialized) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|is not initialed, return!");
            // Failures return a new empty list rather than null, so callers can always iterate the
            // result.
            return new ArrayList<>();
        }

        IInterface iInterface = RemoteImageTimeLapseInitializer.getInstance().getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|delegate is null, return!");
            return new ArrayList<>();
        }

        // The result starts empty, so an empty list is returned if the delegate is of an
        // unexpected type or throws.
        List<ImageTimeLapseParcel> result = new ArrayList<>();

        try {
            if (iInterface instanceof IRemoteImageTimeLapseDelegate) {
                result = ((IRemoteImageTimeLapseDelegate) iInterface).detect(frameParcel, settings);
            }
        } catch (Exception e) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|has exception: " + e);
        }

        return result;
    }

    /**
     * Initializes the remote delegate with the given options.
     *
     * @param settings Initialized arguments
     * @return 0 on success, -1 on failure
     */
    public synchronized int initialize6(ImageTimeLapseOptionsParcel settings) {
        if (initialized) {
            // Once initialized, later options are ignored until release6 clears the flag.
            return 0;
        }

        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|[1.9.0.300]");
        IInitializer initializer = RemoteImageTimeLapseInitializer.getInstance();
        IInterface iInterface = initializer.getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|delegate is null!");
            return -1;
        }
        int returnCode = -1;
        try {
            // The initializer's dynamic context is wrapped as an IObjectWrapper so it can be
            // passed to the delegate's initialize together with the options.
            IObjectWrapper iObjectWrapper = ObjectWrapper.wrap(initializer.getDynamicContext());
            if (iInterface instanceof IRemoteImageTimeLapseDelegate) {
                returnCode = ((IRemoteImageTimeLapseDelegate) iInterface).initialize(iObjectWrapper, settings);
            }
            // Any nonzero code is normalized to -1; for example, a delegate return of 2 is logged
            // and then returned as -1. returnCode also stays -1 when the delegate is of another
            // type.
            if (returnCode == 0) {
                initialized = true;
                SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|success!");
            } else {
                SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|failure " + returnCode);
                returnCode = -1;
            }
        } catch (Exception e) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|has exception: " + e);
            return -1;
        }

        return returnCode;
    }

    /**
     * Destroys the remote delegate.
     */
    public synchronized void destroy5() {
        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "destroy|Enter!");

        // destroy5 leaves the initialized flag alone; release6 clears it afterwards. A direct call
        // therefore leaves the flag true while the delegate is destroyed.
        IInterface object = RemoteImageTimeLapseInitializer.getInstance().getDynamicDelegate();
        if (object == null) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "destroy|delegate is null, return!");
            return;
        }

        try {
            if (object instanceof IRemoteImageTimeLapseDelegate) {
                ((IRemoteImageTimeLapseDelegate) object).destroy();
            }
        } catch (Exception e) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "destroy|has exception: " + e);
        }
    }

    /**
     * Initialize context
     */
    public synchronized void initializeContext(Context context) {
        RemoteImageTimeLapseInitializer initializer = RemoteImageTimeLapseInitializer.getInstance();
        // Only hands the context to the initializer; it neither fetches the delegate nor changes
        // the initialized flag.
        initializer.initial(context);
    }

    /**
     * Destroys the delegate if initialized and releases the initializer.
     */
    public synchronized void release6(Context context) {
        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "release|Enter!");
        // The flag is cleared even if destroy logged an exception, so the next detect6 initializes
        // again.
        if (initialized) {
            destroy5();
            initialized = false;
        }
        RemoteImageTimeLapseInitializer initializer = RemoteImageTimeLapseInitializer.getInstance();
        // In RemoteImageTimeLapseInitializer this release only logs.
        initializer.release();
    }

    /**
     * get model level
     */
    public int getModelLevel6() {
        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "getModelLevel");

        IInterface object = RemoteImageTimeLapseInitializer.getInstance().getDynamicDelegate();
        if (object == null) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "getModelLevel|delegate is null, return!");
            return -1;
        }

        // Defaults are -1 when there is no delegate and 1 when the delegate is of another type or
        // the call throws. A caller seeing 1 cannot tell a failure from a real level of 1.
        int result = 1;

        try {
            if (object instanceof IRemoteImageTimeLapseDelegate) {
                result = ((IRemoteImageTimeLapseDelegate) object).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "getModelLevel|has exception: " + e);
        }

        return result;
    }

    /**
     * Holder class, so the instance is built once on the first getInstance call.
     */
    private static final class InstanceHolder {
        static final RemoteOnDeviceImageTimeLapse instance = new RemoteOnDeviceImageTimeLapse();
    }
}

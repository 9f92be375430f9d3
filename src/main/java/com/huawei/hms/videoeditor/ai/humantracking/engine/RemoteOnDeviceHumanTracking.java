/*
 * Process-wide singleton that forwards human tracking calls to a dynamically loaded delegate
 * obtained from RemoteHumanTrackingInitializer. initDelegate loads the module with a Context.
 * initialize4 runs the delegate's own initialization once and sets the shared initialized flag.
 * detect4 and preDetect2 check that flag and call initialize4 themselves when it is false.
 * release4 destroys the delegate if initialized, clears the flag so a later call initializes
 * again, and then releases the initializer. Failures are logged and become -1, an empty list or a
 * no-op instead of exceptions.
 */
package com.huawei.hms.videoeditor.ai.humantracking.engine;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.IInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingFrameParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingDelegate;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class RemoteOnDeviceHumanTracking {
    /**
     * Set only after the delegate's initialize returns 0, and cleared only by release4. It is
     * written only from synchronized methods or from their private helper.
     */
    private boolean initialized = false;

    private RemoteOnDeviceHumanTracking() {
    }

    public static RemoteOnDeviceHumanTracking getInstance() {
        return RemoteOnDeviceHumanTracking.Holder.INSTANCE;
    }

    /**
     * Returns 0 at once if already initialized, so options passed on later calls are ignored until
     * release4 clears the flag. Otherwise it returns 0 only when the delegate's initialize returns
     * 0. A null delegate, a delegate of another type, a nonzero code or any exception gives -1.
     */
    public synchronized int initialize4(HumanTrackingOptionsParcel humanTrackingOptions) {
        if (initialized) {
            return 0;
        }

        SmartLog.i("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "initialize|[1.7.0.300]");
        IInitializer initializer = RemoteHumanTrackingInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "initialize|delegate is null!");
            return -1;
        }
        try {
            int retCode = -1;
            // The delegate receives the initializer's dynamic context wrapped as an
            // IObjectWrapper, not the caller's context.
            IObjectWrapper iObjectWrapper = ObjectWrapper.wrap(initializer.getDynamicContext());
            if (delegate instanceof IRemoteHumanTrackingDelegate) {
                retCode = ((IRemoteHumanTrackingDelegate) delegate).initialize(iObjectWrapper, humanTrackingOptions);
            }
            if (retCode == 0) {
                initialized = true;
                SmartLog.i("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "initialize|success!");
                return retCode;
            } else {
                SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "initialize|failure " + retCode);
                return -1;
            }
        } catch (Exception e) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "initialize|has exception: " + e);
            return -1;
        }
    }

    /**
     * Shared path for detect4 and preDetect2, where the type string picks which delegate method
     * runs. Any other string, failed initialization, a null or mistyped delegate, or an exception
     * gives a new empty list. Both callers hold the instance lock, so the lazy initialization and
     * the delegate call do not interleave with other synchronized calls.
     */
    private List detectFromRemote(HumanTrackingFrameParcel frame, HumanTrackingOptionsParcel options, String type) {
        SmartLog.d("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "detectFromRemote|Enter!");
        if (!initialized) {
            int retCode = initialize4(options);
            if (retCode >= 0) { // a non-negative result means initialization succeeded
                initialized = true;
            }
        }
        if (!initialized) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "detectFromRemote|is not initialed, return!");
            return new ArrayList<HumanTrackingParcel>();
        }

        // Fetched again on each call. A null result returns an empty list but leaves the
        // initialized flag set.
        IInterface delegate = RemoteHumanTrackingInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "detectFromRemote|delegate is null, return!");
            return new ArrayList<HumanTrackingParcel>();
        }
        try {
            if (delegate instanceof IRemoteHumanTrackingDelegate) {
                if (type.equals("detect")) {
                    return ((IRemoteHumanTrackingDelegate) delegate).detect(frame, options);
                } else if (type.equals("preDetect")) {
                    return ((IRemoteHumanTrackingDelegate) delegate).preDetect(frame, options);
                }
            }
        } catch (Exception e) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "detectFromRemote|has exception: " + e);
        }
        return new ArrayList<HumanTrackingParcel>();
    }

    /**
     * Runs full detection on the frame through detectFromRemote, initializing first with these
     * options if needed.
     */
    public synchronized List<HumanTrackingParcel> detect4(Context context, HumanTrackingFrameParcel frame,
                                                          HumanTrackingOptionsParcel options) {
        return this.detectFromRemote(frame, options, "detect");
    }

    /**
     * Same flow as detect4, but it invokes the delegate's preDetect.
     */
    public synchronized List<HumanTrackingParcel> preDetect2(Context context, HumanTrackingFrameParcel frame,
                                                             HumanTrackingOptionsParcel options) {
        return this.detectFromRemote(frame, options, "preDetect");
    }

    /**
     * Destroy the remote human tracking delegate.
     */
    public synchronized void destroy4() {
        // Leaves the initialized flag untouched; release4 clears it after calling this method.
        SmartLog.i("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "destroy|Enter!");
        IInterface delegate = RemoteHumanTrackingInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "destroy|delegate is null, return!");
            return;
        }
        try {
            if (delegate instanceof IRemoteHumanTrackingDelegate) {
                ((IRemoteHumanTrackingDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "destroy|has exception: " + e);
        }
    }

    /**
     * Initialize the dynamically loaded human tracking module.
     *
     * @param context The Android context passed to the initializer.
     * @see RemoteHumanTrackingInitializer#initial(Context)
     */
    public synchronized void initDelegate(Context context) {
        RemoteHumanTrackingInitializer.getInstance().initial(context);
    }

    /**
     * Destroy the delegate if it was initialized and release the initializer.
     *
     * @see RemoteHumanTrackingInitializer#release()
     */
    public synchronized void release4(Context context) {
        SmartLog.i("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "release|Enter!");
        // destroy4 runs only after a successful initialization, but the initializer's release runs
        // on every call.
        if (initialized) {
            destroy4();
            initialized = false;
        }

        RemoteHumanTrackingInitializer.getInstance().release();
    }

    /**
     * Get model level
     *
     * @return the model level, -1 if there is no delegate
     */
    public int getModelLevel4() {
        // Needs only a non-null delegate, not a successful initialize4, and unlike the other entry
        // points it does not take the instance lock.
        SmartLog.i("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "getModelLevel");
        IInterface delegate = RemoteHumanTrackingInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (delegate instanceof IRemoteHumanTrackingDelegate) {
                return ((IRemoteHumanTrackingDelegate) delegate).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e("HumanTracking_SDK_" + RemoteOnDeviceHumanTracking.class.getSimpleName(), "getModelLevel|has exception: " + e);
        }

        // Reached when the delegate is not an IRemoteHumanTrackingDelegate or its call throws, so
        // those cases report 1 rather than -1.
        return 1;
    }

    /**
     * The instance is created when getInstance first touches this class, and class initialization
     * ensures it is created once even under concurrent first calls.
     */
    private static final class Holder {
        static final RemoteOnDeviceHumanTracking INSTANCE = new RemoteOnDeviceHumanTracking();

        private Holder() {
        }
    }
}

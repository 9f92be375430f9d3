/*
 * Wraps the remote interactive segmentation delegate in a singleton whose state-changing entry
 * points are synchronized. init loads the module through RemoteInteractiveSegInitializer, and
 * initialize sets the delegate up with options, recording success in the initialized flag.
 * segment, memorize and process each call initialize when needed, refetch the delegate and forward
 * the frame, returning an empty list instead of throwing on failure. release destroys the delegate
 * if it was initialized and clears the flag, so the next operation initializes again.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.delegate;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegParcel;

import java.util.ArrayList;
import java.util.List;

public class RemoteOnDeviceInteractiveSeg {
    private static final String TAG = "InteractiveSeg_SDK_RemoteOnDeviceInteractiveSeg";

    /**
     * Set only when the delegate's initialize returns 0, and cleared by release; all methods that
     * touch it are synchronized on this instance.
     */
    private boolean initialized = false;

    private RemoteOnDeviceInteractiveSeg() {
    }

    public static RemoteOnDeviceInteractiveSeg getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Hands the context to the shared initializer; initialize and every operation below fetch
     * their delegate from that same initializer.
     */
    public synchronized void init(Context context) {

        RemoteInteractiveSegInitializer.getInstance().initial(context);
    }

    public synchronized int initialize(InteractiveSegOptionsParcel options) {

        // Repeat calls after a success do nothing and return 0, so options passed to later calls
        // are ignored.
        if (initialized) {

            return 0;
        }

        // version print
        SmartLog.i(TAG, "initialize|[1.7.0.300]");
        // Checks module is available.

        IInterface iInterface = RemoteInteractiveSegInitializer.getInstance().getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e(TAG, "initialize|delegate is null!");
            return -1;
        }
        try {
            // A delegate of any other interface type yields -1 instead of a ClassCastException.
            int result = iInterface instanceof IRemoteInteractiveSegDelegate
                    ? ((IRemoteInteractiveSegDelegate) iInterface).initialize(options) : -1;
            if (result == 0) {

                initialized = true;
                // Success case.
                SmartLog.i(TAG, "initialize|success!");
                return result;
            }
            // Any non-zero result, positive or negative, reaches the caller as -1; the delegate's
            // own code appears only in the log.
            SmartLog.e(TAG, "initialize|failure " + result);
            return -1;
        } catch (Exception e) {
            SmartLog.e(TAG, "initialize|has exception: " + e);
        }
        return -1;


    }


    public synchronized List<InteractiveSegParcel> segment(Context context, InteractiveSegFrameParcel frame, InteractiveSegOptionsParcel options) {
        SmartLog.d(TAG, "segmentRemote Enter!");

        if (!initialized) {

            // initialize only ever returns 0 or -1, and on 0 it has already set the flag, so this
            // check only repeats that effect.
            int code = initialize(options);
            if (code >= 0) {
                initialized = true;
            }
        }


        if (!initialized) {
            SmartLog.e(TAG, "not initialed, return!");

            // Each failure path returns a new empty list, so callers can tell "not initialized"
            // from "no segments" only through the log.
            return new ArrayList<>();
        }

        IInterface iInterface = RemoteInteractiveSegInitializer.getInstance().getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e(TAG, "delegate is null, return!");

            return new ArrayList<>();
        }

        try {
            if (iInterface instanceof IRemoteInteractiveSegDelegate) {
                List<InteractiveSegParcel> rst = ((IRemoteInteractiveSegDelegate) iInterface).segment(frame);
                return rst;

            }
        } catch (Exception e) {
            SmartLog.e(TAG, "detectFromRemote|has exception: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Same flow as segment, but forwards the frame to the delegate's memorize; options are used
     * only for lazy initialization and context is not read.
     */
    public synchronized List<InteractiveSegParcel> memorize(Context context, InteractiveSegFrameParcel frame, InteractiveSegOptionsParcel options) {
        SmartLog.d(TAG, "memorizeRemote Enter!");

        if (!initialized) {

            int code = initialize(options);
            if (code >= 0) {
                initialized = true;

            }


        }


        if (!initialized) {
            SmartLog.e(TAG, "not initialed, return!");

            return new ArrayList<>();
        }

        IInterface iInterface = RemoteInteractiveSegInitializer.getInstance().getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e(TAG, "delegate is null, return!");

            return new ArrayList<>();
        }

        try {
            if (iInterface instanceof IRemoteInteractiveSegDelegate) {
                List<InteractiveSegParcel> rst = ((IRemoteInteractiveSegDelegate) iInterface).memorize(frame);
                return rst;

            }
        } catch (Exception e) {
            SmartLog.e(TAG, "detectFromRemote|has exception: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Same flow as segment, forwarding the frame to the delegate's process.
     */
    public synchronized List<InteractiveSegParcel> process(Context context, InteractiveSegFrameParcel frame, InteractiveSegOptionsParcel options) {
        SmartLog.d(TAG, "processRemote Enter!");

        if (!initialized) {

            int code = initialize(options);
            if (code >= 0) {
                initialized = true;
            }
        }


        if (!initialized) {
            SmartLog.e(TAG, "not initialed, return!");

            return new ArrayList<>();
        }

        IInterface iInterface = RemoteInteractiveSegInitializer.getInstance().getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e(TAG, "delegate is null, return!");

            return new ArrayList<>();
        }

        try {
            if (iInterface instanceof IRemoteInteractiveSegDelegate) {
                List<InteractiveSegParcel> rst = ((IRemoteInteractiveSegDelegate) iInterface).process(frame);
                return rst;

            }
        } catch (Exception e) {
            SmartLog.e(TAG, "detectFromRemote|has exception: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Neither checks nor clears initialized; release calls it only while initialized is true and
     * resets the flag afterwards.
     */
    public synchronized void destroy() {
        SmartLog.i(TAG, "destroy|Enter!");


        IInterface iInterface = RemoteInteractiveSegInitializer.getInstance().getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e(TAG, "destroy|delegate is null, return!");

            return;
        }

        try {
            if (iInterface instanceof IRemoteInteractiveSegDelegate) {
                ((IRemoteInteractiveSegDelegate) iInterface).destroy();


            }
        } catch (Exception e) {
            SmartLog.e(TAG, "destroy|has exception: " + e);
        }
    }

    /**
     * Not synchronized, unlike the other methods. Returns -1 when there is no delegate, the
     * delegate's level on success, and 1 when the delegate has another type or the call throws.
     */
    public int getModelLevel() {
        SmartLog.i(TAG, "getModelLevel");

        IInterface iInterface = RemoteInteractiveSegInitializer.getInstance().getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e(TAG, "getModelLevel|delegate is null, return!");

            return -1;
        }

        try {
            if (iInterface instanceof IRemoteInteractiveSegDelegate) {
                int rst = ((IRemoteInteractiveSegDelegate) iInterface).getModelLevel();
                return rst;

            }
        } catch (Exception e) {
            SmartLog.e(TAG, "getModelLevel|has exception: " + e);
        }
        return 1;

    }


    public synchronized void release(Context context) {
        SmartLog.i(TAG, "release|Enter!");

        // destroy runs before the initializer's release because it fetches its delegate from that
        // initializer.
        if (initialized) {
            destroy();
            initialized = false;
        }

        RemoteInteractiveSegInitializer.getInstance().release();
    }

    private static final class InstanceHolder {
        static final RemoteOnDeviceInteractiveSeg instance = new RemoteOnDeviceInteractiveSeg();
    }
}

/*
 * Wraps a dynamically loaded hair-dye delegate behind a process-wide singleton whose methods,
 * except getModelLevel, are synchronized. Each call fetches the delegate from the shared
 * RemoteHairDyeInitializer, and work proceeds only when that delegate implements
 * IRemoteHairDyeDelegate. The initialized flag records a successful delegate initialize. detect
 * triggers that initialize lazily, and release destroys the delegate and clears the flag so that
 * the next detect initializes again. Failures are logged and turned into -1, an empty list or a
 * default value instead of being thrown.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.IInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeOptionsParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeDelegate;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class RemoteHairDyeEngine {

    private static final String TAG = "HairDye_SDK_RemoteOnDeviceHairDye";

    /**
     * Returned by initialize for every failure, and by getModelLevel when no delegate exists.
     */
    private static final int REMOTE_INITIALIZE_ERROR_CODE = -1;

    /**
     * Fallback model level used when the delegate is of another type or throws.
     */
    private static final int DUMMY_MODEL_LEVEL = 1;

    /**
     * Read and written under the instance lock of the synchronized methods. It becomes true only
     * after the delegate returns 0.
     */
    private boolean initialized = false;

    RemoteHairDyeEngine() {
    }

    public static RemoteHairDyeEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns 0 at once if already initialized. Otherwise it wraps the initializer's dynamic
     * context as an IObjectWrapper and passes it with the options to the delegate. Only a result
     * of 0 counts as success; any other code, a missing or foreign delegate, or an exception
     * yields -1.
     */
    public synchronized int initialize(HairDyeOptionsParcel options) {
        if (initialized) {
            return 0;
        }
        SmartLog.i(TAG, "initialize|[1.9.0.300]");
        IInitializer initializer = RemoteHairDyeInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e(TAG, "initialize|delegate is null!");
            return REMOTE_INITIALIZE_ERROR_CODE;
        }
        try {
            IObjectWrapper iObjectWrapper = ObjectWrapper.wrap(initializer.getDynamicContext());
            int result = REMOTE_INITIALIZE_ERROR_CODE;
            if (delegate instanceof IRemoteHairDyeDelegate) {
                result = ((IRemoteHairDyeDelegate) delegate).initialize(iObjectWrapper, options);
            }
            if (result == 0) {
                initialized = true;
                SmartLog.i(TAG, "initialize|success!");
            } else {
                SmartLog.e(TAG, "initialize|failure " + result);
                // Collapses every non-zero delegate code to -1, so callers only ever see 0 or -1.
                result = REMOTE_INITIALIZE_ERROR_CODE;
            }
            return result;
        } catch (Exception e) {
            SmartLog.e(TAG, "initialize|has exception: " + e);
            return REMOTE_INITIALIZE_ERROR_CODE;
        }
    }

    /**
     * Initializes on first use with the same options. If that fails, the result is an empty list
     * and the delegate is never asked to detect.
     */
    public synchronized List<HairDyeParcel> detect(Context context, HairDyeFrameParcel frame, HairDyeOptionsParcel options) {
        List<HairDyeParcel> results = new ArrayList<>();
        SmartLog.d(TAG, "detectFromRemote|Enter!");
        // initialize returns only 0 or -1, so this test passes exactly when initialization
        // succeeds.
        if (!initialized && initialize(options) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            SmartLog.e(TAG, "detectFromRemote|is not initialed, return!");
            return results;
        }
        RemoteHairDyeInitializer initializer = RemoteHairDyeInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e(TAG, "detectFromRemote|delegate is null, return!");
            return results;
        }
        try {
            List<HairDyeParcel> parcelList = new ArrayList<>();
            if (delegate instanceof IRemoteHairDyeDelegate) {
                // The delegate's list is returned as it is. A delegate of another type gives an
                // empty list.
                parcelList = ((IRemoteHairDyeDelegate) delegate).detect(frame, options);
            }
            return parcelList;
        } catch (Exception e) {
            SmartLog.e(TAG, "detectFromRemote|has exception: " + e);
            return results;
        }
    }

    /**
     * Unlike detect, this does not run initialize first. It forwards the frame, bitmap and degree
     * straight to the delegate, and returns an empty list when the delegate is missing or throws.
     */
    public synchronized List<HairDyeParcel> setDegree(HairDyeFrameParcel frame, Bitmap bitmap, int degree) {
        List<HairDyeParcel> results = new ArrayList<>();
        SmartLog.i(TAG, "setDegreeFromRemote");
        RemoteHairDyeInitializer initializer = RemoteHairDyeInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e(TAG, "setDegreeFromRemote|delegate is null, return!");
            return results;
        }
        try {
            List<HairDyeParcel> parcelList = new ArrayList<>();
            if (delegate instanceof IRemoteHairDyeDelegate) {
                parcelList = ((IRemoteHairDyeDelegate) delegate).setDegree(frame, bitmap, degree);
            }
            return parcelList;
        } catch (Exception e) {
            SmartLog.e(TAG, "detectFromRemote|has exception: " + e);
            return results;
        }
    }

    /**
     * Leaves the initialized flag unchanged; release is the path that clears it.
     */
    public synchronized void destroy() {
        SmartLog.i(TAG, "destroy|Enter!");
        RemoteHairDyeInitializer initializer = RemoteHairDyeInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e(TAG, "destroy|delegate is null, return!");
            return;
        }
        try {
            if (delegate instanceof IRemoteHairDyeDelegate) {
                ((IRemoteHairDyeDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "destroy|has exception: " + e);
        }
    }

    /**
     * Hands the context to the shared initializer, from which every other method fetches its
     * delegate.
     */
    public synchronized void initContext(Context context) {
        RemoteHairDyeInitializer.getInstance().initial(context);
    }

    /**
     * destroy runs only if initialization had succeeded. The flag is then cleared, so a later
     * detect initializes again before the initializer itself is released.
     */
    public synchronized void release(Context context) {
        SmartLog.i(TAG, "release|Enter!");
        if (initialized) {
            destroy();
            initialized = false;
        }
        RemoteHairDyeInitializer.getInstance().release();
    }

    /**
     * Returns -1 when no delegate exists, 1 when the delegate is of another type or throws, and
     * otherwise the delegate's own level. It is not synchronized, so it can run while another
     * thread holds the engine lock.
     */
    public int getModelLevel() {
        SmartLog.i(TAG, "getModelLevel");
        RemoteHairDyeInitializer initializer = RemoteHairDyeInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e(TAG, "getModelLevel|delegate is null, return!");
            return REMOTE_INITIALIZE_ERROR_CODE;
        }
        try {
            int modelLevel = DUMMY_MODEL_LEVEL;
            if (delegate instanceof IRemoteHairDyeDelegate) {
                modelLevel = ((IRemoteHairDyeDelegate) delegate).getModelLevel();
            }
            return modelLevel;
        } catch (Exception e) {
            SmartLog.e(TAG, "getModelLevel|has exception: " + e);
            return DUMMY_MODEL_LEVEL;
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final RemoteHairDyeEngine INSTANCE = new RemoteHairDyeEngine();

        private InstanceHolder() {

        }
    }
}

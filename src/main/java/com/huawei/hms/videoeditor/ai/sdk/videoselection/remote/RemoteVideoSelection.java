/*
 * Forwards video selection requests to a delegate supplied by RemoteVideoSelectionInitializer,
 * through one shared instance. Each delegating method fetches the delegate afresh and checks that
 * it is non-null and an IRemoteVideoSelectionDelegate before calling it. A missing delegate or any
 * caught Exception becomes a logged default (0, -1, null or nothing), so callers get values rather
 * than errors. All instance methods except getModelLevel are synchronized, which serializes calls
 * on the shared instance. The initialized flag is set by a successful initialize and cleared by
 * release, which is also where destroy is sent to the delegate.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.IInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

public class RemoteVideoSelection {
    /**
     * When true, initialize returns 0 without contacting the delegate, and release sends destroy
     * before resetting the flag.
     */
    private boolean initialized = false;

    /**
     * The tag argument is ignored; the holder passes null, and package-private access keeps other
     * packages from creating instances.
     */
    RemoteVideoSelection(RemoteVideoSelectionAccessTag remoteVideoSelectionAccessTag) {
    }

    private static final class SingletonHolder {
        /**
         * Created once, the first time getInstance touches the holder; the JVM's class
         * initialization makes that a single creation even across threads.
         */
        static final RemoteVideoSelection instance = new RemoteVideoSelection(null);
    }

    public static RemoteVideoSelection getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Calls the delegate's getFeatureNum, so it yields the same value as getFeatureNum(Context); 0
     * means a missing delegate, a delegate of another type, or a caught exception.
     */
    public synchronized int getFeatureDimension(Context context) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureDimFromRemote|delegate is null, return!");
            return 0;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                return ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).getFeatureNum();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureDimFromRemote|has exception: " + e);
        }

        return 0;
    }

    /**
     * Returns 0 at once when already initialized. Otherwise the initializer's dynamic context is
     * wrapped with ObjectWrapper and passed with the options to the delegate. Only a remote result
     * of 0 sets the flag. Any other code, a delegate of the wrong type or an exception is returned
     * as -1, so the remote code appears only in the log.
     */
    public synchronized int initialize(VideoSelectionOptionsParcel options) {
        if (initialized) {
            return 0;
        }
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|[1.9.0.300]");

        IInitializer initializer = RemoteVideoSelectionInitializer.getInstance();
        IInterface remoteVideoSelectionDelegate = initializer.getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "initialize|delegate is null!");
            return -1;
        }

        try {
            IObjectWrapper dynamicContext = ObjectWrapper.wrap(initializer.getDynamicContext());
            // Stays -1 when the delegate is not an IRemoteVideoSelectionDelegate, which sends
            // control down the failure branch.
            int errorCode = -1;
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                errorCode = ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).initialize(dynamicContext, options);
            }
            if (errorCode == 0) {
                initialized = true;
                SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|success!");
            } else {
                SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|failure " + errorCode);
                return -1;
            }
            // errorCode is always 0 at this point, because every non-zero code has already
            // returned -1.
            return errorCode;
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|has exception: " + e);
        }

        return -1;
    }

    /**
     * Passes videoPath and styleId to the delegate's getTrimIn and returns its result. A missing
     * delegate and a caught exception both give 0, so callers cannot tell them apart from a real
     * 0.
     */
    public synchronized long getTrimInFromRemote(Context context, String videoPath, long styleId) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "detectFromRemote|delegate is null, return!");
            return 0;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                return ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).getTrimIn(videoPath, styleId);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "detectFromRemote|has exception: " + e);
        }
        return 0;
    }

    /**
     * Same pattern as getTrimInFromRemote, but calls the delegate's analyzeVideoAndTrim and takes
     * no Context; failures also come back as 0.
     */
    public synchronized long analyzeVideoAndTrim(String videoPath, long styleId) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "detectFromRemote|delegate is null, return!");
            return 0;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                return ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).analyzeVideoAndTrim(videoPath, styleId);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "detectFromRemote|has exception: " + e);
        }
        return 0;
    }

    /**
     * Sends destroy to the delegate but leaves the initialized flag as it is; release calls this
     * first and then clears the flag.
     */
    public synchronized void destroy() {
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "destroy|Enter!");

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "destroy|delegate is null, return!");
            return;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "destroy|has exception: " + e);
        }
    }

    /**
     * The bitmap, path and source type go to the delegate, and any failure is only logged, so
     * callers get no signal when extraction did not happen.
     */
    public synchronized void extractFeature(Context context, Bitmap bitmap, String sourcePath, int sourceType) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "extractFeatureFromRemote|delegate is null, return!");
            return;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).extractFeature(bitmap, sourcePath, sourceType);
            }

        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "extractFeatureFromRemote|has exception: " + e);
        }
    }

    /**
     * Hands sourcePath to the delegate's analyzeVideo; like extractFeature, it reports failure
     * only through the log.
     */
    public synchronized void analyzeVideo(Context context, String sourcePath) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "detectFromRemote|delegate is null, return!");
            return;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).analyzeVideo(sourcePath);
            }

        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "detectFromRemote|has exception: " + e);
        }
    }

    /**
     * Returns the delegate's array unchanged. null means a missing delegate, a delegate of the
     * wrong type or an exception, so callers must check for null.
     */
    public synchronized float[] getFeature(Context context, String[] sourcePaths) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureFromRemote|delegate is null, return!");
            return null;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                return ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).getFeature(sourcePaths);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureFromRemote|has exception: " + e);
        }

        return null;
    }

    /**
     * Returns the delegate's feature count, or 0 on any failure, matching getFeatureDimension.
     */
    public synchronized int getFeatureNum(Context context) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureNumFromRemote|delegate is null, return!");
            return 0;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                return ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).getFeatureNum();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureNumFromRemote|has exception: " + e);
        }

        return 0;
    }

    /**
     * Like extractFeature, but the delegate reads its input from sourcePath instead of a bitmap.
     */
    public synchronized void extractFeatureFromVideo(Context context, String sourcePath) {
        if (!initialized) {
            initialized = true;
        }

        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "extractFeatureFromVideoFromRemote|delegate is null, return!");
            return;
        }

        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).extractFeatureFromVideo(sourcePath);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "extractFeatureFromVideoFromRemote|has exception: " + e);
        }
    }

    /**
     * Unlike the other delegate calls this is not synchronized, so it does not wait for another
     * thread holding the instance lock. A missing delegate gives -1.
     */
    public int getModelLevel() {
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getModelLevel");
        IInterface remoteVideoSelectionDelegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (remoteVideoSelectionDelegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (remoteVideoSelectionDelegate instanceof IRemoteVideoSelectionDelegate) {
                return ((IRemoteVideoSelectionDelegate) remoteVideoSelectionDelegate).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getModelLevel|has exception: " + e);
        }
        return 1;
    }

    /**
     * Passes the context to RemoteVideoSelectionInitializer.initial; ModelLevelUtils calls this
     * just before getModelLevel.
     */
    public synchronized void initializeDelegate(Context context) {
        RemoteVideoSelectionInitializer.getInstance().initial(context);
    }

    /**
     * destroy runs first while the initializer is still in place, because destroy looks up the
     * delegate through it; only then is the initializer released. Resetting the flag lets the next
     * initialize call reach the delegate again.
     */
    public synchronized void release(Context context) {
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "release|Enter!");
        if (initialized) {
            destroy();
            initialized = false;
        }
        RemoteVideoSelectionInitializer.getInstance().release();
    }
}

/*
 * Singleton facade that forwards beauty calls to the remote delegate. Each call fetches the
 * delegate from RemoteBeautyInitializer, checks that it is an IRemoteBeautyDelegate and invokes
 * it. A null delegate, a different type or any exception becomes a logged default result. The
 * shared initialized flag ties the calls together: detect5, init2, pop2, push2 and resize2 run
 * initialize5 lazily while it is false, and release5 destroys the remote side and clears it.
 * ModelLevelUtils calls attachContext before getModelLevel5. Only attachContext and release5 are
 * synchronized.
 */
package com.huawei.hms.videoeditor.ai.sdk.beauty.remote;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.IInitializer;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyFrameParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyInitParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyOptionsParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * RemoteOnDeviceBeauty
 **/
public class RemoteOnDeviceBeauty {
    /**
     * Set only after the remote initialize returns 0, and cleared by release5.
     */
    private boolean initialized = false;

    private static final class RemoteOnDeviceBeautyHolder {
        static final RemoteOnDeviceBeauty instance = new RemoteOnDeviceBeauty();
    }

    private RemoteOnDeviceBeauty() {
    }

    public static RemoteOnDeviceBeauty getInstance() {
        return RemoteOnDeviceBeautyHolder.instance;
    }

    /**
     * Returns 0 at once when already initialized. Otherwise it returns 0 only when the remote
     * initialize succeeds, and -1 for a null delegate, an unexpected type, a nonzero remote code
     * or an exception.
     */
    public int initialize5(BeautyOptionsParcel beautyOptions) {
        if (initialized) {
            return 0;
        }
        SmartLog.i("Beauty_SDK_RemoteOnDeviceBeauty", "initialize [1.8.0.300]");
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        IInterface iInterface = iInitializer.getDynamicDelegate();

        int remoteResult = -1;
        if (iInterface == null) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "initialize|delegate is null!");
            return remoteResult;
        }
        try {
            // The initializer's dynamic context is wrapped so it can be passed across to the
            // remote initialize together with the options.
            IObjectWrapper wrapper = ObjectWrapper.wrap(iInitializer.getDynamicContext());
            // If the delegate is not an IRemoteBeautyDelegate, the result stays -1 and counts as
            // failure.
            remoteResult = -1;
            if (iInterface instanceof IRemoteBeautyDelegate) {
                remoteResult = ((IRemoteBeautyDelegate) iInterface).initialize(wrapper, beautyOptions);
            }
            if (remoteResult == 0) {
                initialized = true;
                SmartLog.i("Beauty_SDK_RemoteOnDeviceBeauty", "initialize success!");

                return remoteResult;
            }
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "initialize|failure " + remoteResult);
            return -1;

        } catch (Exception exception) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "initialize|has exception: " + exception);
            return -1;
        }
    }

    public List<BeautyParcel> detect5(BeautyFrameParcel imageParcel, BeautyOptionsParcel beautyOptions) {
        // Returned empty on every local failure path, so callers see the same result for failure
        // and for nothing detected.
        List<BeautyParcel> returnList = new ArrayList<>();
        // initialize5 returns only 0 or -1, so ">= 0" means success, and the flag is already set
        // inside initialize5 in that case. beautyOptions is used only by this first
        // initialization; later calls ignore it.
        if (!initialized && initialize5(beautyOptions) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|is not initialed, return!");
            return returnList;
        }
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        IInterface iInterface = iInitializer.getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|delegate is null, return!");
            return returnList;
        }
        try {
            if (iInterface instanceof IRemoteBeautyDelegate) {
                // Only the frame is sent, because the options were consumed at initialization.
                returnList = ((IRemoteBeautyDelegate) iInterface).detect(imageParcel);
            }
        } catch (Exception exception) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|has exception: " + exception);
        }
        return returnList;
    }

    public synchronized void attachContext(Context context) {
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        iInitializer.initial(context);
    }

    /**
     * Does not require initialize5. It returns -1 when there is no delegate and 1 when the
     * delegate has an unexpected type or the remote call throws. Otherwise it returns the remote
     * value.
     */
    public int getModelLevel5() {
        SmartLog.i("Beauty_SDK_RemoteOnDeviceBeauty", "getModelLevel");
        int defualtResult = 1;
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        IInterface iInterface = iInitializer.getDynamicDelegate();

        if (iInterface == null) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "getModelLevel|delegate is null, return!");
            return -1;
        }

        try {
            if (iInterface instanceof IRemoteBeautyDelegate) {
                defualtResult = ((IRemoteBeautyDelegate) iInterface).getModelLevel();
            }
        } catch (Exception exception) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "getModelLevel|has exception: " + exception);
        }
        return defualtResult;
    }

    public BeautyInitParcel init2(BeautyFrameParcel imageParcel, BeautyOptionsParcel beautyOptions) {
        if (!initialized && initialize5(beautyOptions) >= 0) {
            initialized = true;
        }
        // Built with -1 and 0 and returned unchanged when not initialized, when no delegate is
        // available, when the type is unexpected or when the remote call throws.
        BeautyInitParcel returnParcel = new BeautyInitParcel(-1, 0);
        if (!initialized) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|is not initialed, return!");
            return returnParcel;
        }
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        IInterface iInterface = iInitializer.getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|delegate is null, return!");
            return returnParcel;
        }
        try {
            if (iInterface instanceof IRemoteBeautyDelegate) {
                returnParcel = ((IRemoteBeautyDelegate) iInterface).init(imageParcel);
            }
        } catch (Exception exception) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|has exception: " + exception);
        }
        return returnParcel;
    }

    /**
     * Calls destroy remotely only if initialization succeeded earlier. It then always calls the
     * initializer's release, even when nothing was initialized.
     */
    public synchronized void release5(Context context) {
        SmartLog.i("Beauty_SDK_RemoteOnDeviceBeauty", "release Enter!");
        if (initialized) {
            SmartLog.i("Beauty_SDK_RemoteOnDeviceBeauty", "destroy Enter!");
            IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
            IInterface iInterface = iInitializer.getDynamicDelegate();
            if (iInterface == null) {
                SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "destroy|delegate is null, return!");
            } else {
                try {
                    if (iInterface instanceof IRemoteBeautyDelegate) {
                        ((IRemoteBeautyDelegate) iInterface).destroy();
                    }
                } catch (Exception exception) {
                    SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "destroy|has exception: " + exception);
                }
            }
            // Cleared even when the delegate was null or destroy threw, so the next frame call
            // runs initialize5 again.
            initialized = false;
        }
        RemoteBeautyInitializer.getInstance().release();
    }

    /**
     * Returns the remote pop code. It returns -1 when initialization fails, when the delegate is
     * missing or of an unexpected type, or when the call throws.
     */
    public int pop2(BeautyFrameParcel imageParcel, BeautyOptionsParcel beautyOptions) {
        if (!initialized && initialize5(beautyOptions) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|is not initialed, return!");
            return -1;
        }
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        IInterface iInterface = iInitializer.getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|delegate is null, return!");
            return -1;
        }
        try {
            if (iInterface instanceof IRemoteBeautyDelegate) {
                return ((IRemoteBeautyDelegate) iInterface).pop(imageParcel);
            }
        } catch (Exception exception) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|has exception: " + exception);
        }
        return -1;
    }

    /**
     * Same guard sequence as pop2, forwarding the frame to the remote push. Any local failure
     * gives -1.
     */
    public int push2(BeautyFrameParcel imageParcel, BeautyOptionsParcel beautyOptions) {
        if (!initialized && initialize5(beautyOptions) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|is not initialed, return!");
            return -1;
        }
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        IInterface iInterface = iInitializer.getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|delegate is null, return!");
            return -1;
        }
        try {
            if (iInterface instanceof IRemoteBeautyDelegate) {
                return ((IRemoteBeautyDelegate) iInterface).push(imageParcel);
            }
        } catch (Exception exception) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|has exception: " + exception);
        }
        return -1;
    }

    /**
     * Same guard sequence as pop2, forwarding the frame to the remote resize. Any local failure
     * gives -1.
     */
    public int resize2(BeautyFrameParcel imageParcel, BeautyOptionsParcel beautyOptions) {
        if (!initialized && initialize5(beautyOptions) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|is not initialed, return!");
            return -1;
        }
        IInitializer iInitializer = RemoteBeautyInitializer.getInstance();
        IInterface iInterface = iInitializer.getDynamicDelegate();
        if (iInterface == null) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|delegate is null, return!");
            return -1;
        }
        try {
            if (iInterface instanceof IRemoteBeautyDelegate) {
                return ((IRemoteBeautyDelegate) iInterface).resize(imageParcel);
            }
        } catch (Exception exception) {
            SmartLog.e("Beauty_SDK_RemoteOnDeviceBeauty", "detectFromRemote|has exception: " + exception);
        }
        return -1;
    }
}

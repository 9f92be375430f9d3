package com.huawei.hms.videoeditor.ai.humantracking.engine;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingCreator;

/**
 * Basic initialization of dynamic loading classes for human tracking
 * Extends <code>AbstractInitializer</code>
 */
public class RemoteHumanTrackingInitializer extends AbstractInitializer {
    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private RemoteHumanTrackingInitializer() {
    }

    /**
     * Obtain a single instance of human tracking initialization
     *
     * @return The shared initializer instance
     */
    public static RemoteHumanTrackingInitializer getInstance() {
        // The instance is built when Holder is first loaded, and the JVM's class initialization
        // makes that thread-safe.
        return Holder.INSTANCE;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws RemoteException {
        SmartLog.i("HumanTracking_SDK_" + RemoteHumanTrackingInitializer.class.getSimpleName(), "generateDynamicDelegateBridge|Enter!");
        // Turns the binder into the creator interface and asks it for a new delegate; a
        // RemoteException goes to the caller.
        return IRemoteHumanTrackingCreator.Stub.asInterface(binder)
                .newRemoteHumanTrackingDelegate();
    }

    @Override
    public String getCreatorClass() {
        // Returned as a plain string, so a mismatch is not caught at compile time.
        return "com.huawei.hms.videoeditor.humantracking.HumanTrackingCreator";
    }

    /**
     * Obtain the dynamic proxy interface for human tracking
     *
     * @return Dynamic agent interface
     */
    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("HumanTracking_SDK_" + RemoteHumanTrackingInitializer.class.getSimpleName(), "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_humantracking";
    }

    @Override
    public void release() {
        // Only logs; nothing is freed in this method.
        SmartLog.i("HumanTracking_SDK_" + RemoteHumanTrackingInitializer.class.getSimpleName(), "release|Enter!");
    }

    /**
     * Lazily created holder of the singleton
     */
    private static final class Holder {
        /**
         * Created when the holder class is initialized
         */
        static final RemoteHumanTrackingInitializer INSTANCE = new RemoteHumanTrackingInitializer();

        private Holder() {
        }
    }
}

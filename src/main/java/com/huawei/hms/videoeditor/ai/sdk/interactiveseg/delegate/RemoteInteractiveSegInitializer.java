/*
 * Supplies AbstractInitializer with the module name, creator class name and minimum version value
 * it needs to load the interactive segmentation module, and turns the binder it gets into a remote
 * delegate. One lazily created instance is shared by everyone who calls getInstance.
 * RemoteOnDeviceInteractiveSeg passes a context to initial through its init method, then fetches
 * the delegate with getDynamicDelegate before each operation.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegCreator;

public class RemoteInteractiveSegInitializer extends AbstractInitializer {
    private static final String TAG = "InteractiveSeg_SDK_RemoteInteractiveSegInitializer";

    private RemoteInteractiveSegInitializer() {

    }

    public static RemoteInteractiveSegInitializer getInstance() {


        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * singleton is created lazily and only once without explicit locking.
     */
    private static final class InstanceHolder {
        static final RemoteInteractiveSegInitializer instance = new RemoteInteractiveSegInitializer();
    }

    @Override
    protected String getModuleName() {


        return "huawei_module_videoeditor_interactiveseg";
    }

    @Override
    public String getCreatorClass() {


        return "com.huawei.hms.videoeditor.ai.interactiveseg.InteractiveSegCreator";
    }

    @Override
    protected int getMinApkVersion() {


        return 10000300;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws RemoteException {
        SmartLog.i(TAG, "generateDynamicDelegateBridge|Enter!");

        IRemoteInteractiveSegCreator creator = IRemoteInteractiveSegCreator.Stub.asInterface(iBinder);
        return creator.newRemoteInteractiveSegDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i(TAG, "getDynamicDelegate|Enter!");

        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        SmartLog.i(TAG, "release|Enter!");

    }
}

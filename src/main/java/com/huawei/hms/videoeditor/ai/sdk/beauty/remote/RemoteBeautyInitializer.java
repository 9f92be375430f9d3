/*
 * Lazily created singleton that gives the shared AbstractInitializer logic the creator class name,
 * minimum module version and module name for the beauty module. It turns the binder it receives
 * into a remote beauty delegate.
 */
package com.huawei.hms.videoeditor.ai.sdk.beauty.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyCreator;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

/**
 * RemoteBeautyInitializer
 **/
public class RemoteBeautyInitializer extends AbstractInitializer {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class RemoteBeautyInitializerHolder {
        static final RemoteBeautyInitializer instance = new RemoteBeautyInitializer();
    }

    private RemoteBeautyInitializer() {
    }

    public static RemoteBeautyInitializer getInstance() {
        return RemoteBeautyInitializerHolder.instance;
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.beauty.BeautyCreator";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_beauty";
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws RemoteException {
        SmartLog.i("Beauty_SDK_RemoteBeautyInitializer", "generateDynamicDelegateBridge Enter!");
        // The binder is wrapped in the creator stub, and a new remote beauty delegate is requested
        // across the binder. A RemoteException propagates to the caller.
        return IRemoteBeautyCreator.Stub.asInterface(binder).newRemoteBeautyDelegate();
    }

    /**
     * Only logs, because this class holds no state of its own to free.
     */
    @Override
    public void release() {
        SmartLog.i("Beauty_SDK_RemoteBeautyInitializer", "release Enter!");
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("Beauty_SDK_RemoteBeautyInitializer", "getDynamicDelegate Enter!");
        return super.getDynamicDelegate();
    }
}

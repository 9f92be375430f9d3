/*
 * Singleton settings for the dynamically loaded image-edit module, passed to AbstractInitializer:
 * the module name, the minimum APK version and the creator class name. It also turns the module's
 * binder into a remote image-edit delegate. release only logs and frees nothing here.
 */
package com.huawei.hms.mlsdk.imageedit.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditCreator;

public class RemoteImageEditInitializer extends AbstractInitializer {
    private RemoteImageEditInitializer() {
    }

    public static RemoteImageEditInitializer getInstance() {
        return RemoteImageEditInitializer.InstanceHolder.INSTANCE;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_imageedit";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.imageedit.ImageEditCreator";
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws RemoteException {
        SmartLog.i("ImageEdit_SDK_RemoteImageEditInitializer", "generateDynamicDelegateBridge|Enter!");
        // Wraps the binder as an IRemoteImageEditCreator proxy and asks the remote side for a new
        // delegate; a RemoteException from either call propagates to the caller.
        return IRemoteImageEditCreator.Stub.asInterface(iBinder).newRemoteImageEditDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("ImageEdit_SDK_RemoteImageEditInitializer", "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        SmartLog.i("ImageEdit_SDK_RemoteImageEditInitializer", "release|Enter!");
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, on the first getInstance
     * call, and the JVM's class initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final RemoteImageEditInitializer INSTANCE = new RemoteImageEditInitializer();
    }
}

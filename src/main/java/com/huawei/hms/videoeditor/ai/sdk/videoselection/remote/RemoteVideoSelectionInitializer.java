/*
 * Ties RemoteVideoSelection to a dynamically loaded module by filling in AbstractInitializer's
 * hooks: module name, minimum APK version and creator class name. It also supplies a bridge that
 * turns the module's IBinder into the video selection delegate. getDynamicDelegate only adds
 * logging before returning the base class result, and release only logs. A single shared instance
 * is used.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionCreator;

public class RemoteVideoSelectionInitializer extends AbstractInitializer {
    RemoteVideoSelectionInitializer(RemoteInitializerAccessTag remoteInitializerAccessTag) {
    }

    private static final class SingletonHolder {
        static final RemoteVideoSelectionInitializer instance = new RemoteVideoSelectionInitializer(null);
    }

    public static RemoteVideoSelectionInitializer getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws RemoteException {
        SmartLog.i("VideoSelection_SDK_RemoteVideoSelectionInitializer", "generateDynamicDelegateBridge|Enter!");
        // asInterface turns the binder into an IRemoteVideoSelectionCreator.
        // newRemoteVideoSelectionDelegate is a binder call that can throw RemoteException, which
        // this method passes on to its caller.
        IRemoteVideoSelectionCreator creator = IRemoteVideoSelectionCreator.Stub.asInterface(iBinder);
        return creator.newRemoteVideoSelectionDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_videoselection";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.videoselection.VideoSelectionCreator";
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("VideoSelection_SDK_RemoteVideoSelectionInitializer", "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        SmartLog.i("VideoSelection_SDK_RemoteVideoSelectionInitializer", "release|Enter!");
    }
}

/*
 * Supplies the settings that the shared AbstractInitializer uses to load the time-lapse module:
 * the module name, the minimum version, the creator class name, and how a binder becomes a
 * delegate. One lazily built instance is shared through a holder class.
 * RemoteOnDeviceImageTimeLapse asks that instance for the delegate on each call.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.impl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseCreator;

public class RemoteImageTimeLapseInitializer extends AbstractInitializer {
    private RemoteImageTimeLapseInitializer() {
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_imagetimelapse";
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.imagetimelapse.ImageTimeLapseCreator";
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws RemoteException {
        SmartLog.i("ImageTimeLapse_SDK_RemoteImageTimeLapseInitializer", "generateDynamicDelegateBridge|Enter!");
        // Asks the creator behind the binder for a new delegate; the base class decides when and
        // how often this runs.
        return IRemoteImageTimeLapseCreator.Stub.asInterface(iBinder).newRemoteImageTimeLapseDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("ImageTimeLapse_SDK_RemoteImageTimeLapseInitializer", "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        // Only logs. It does not call the superclass release, so anything the base class holds
        // stays in place.
        SmartLog.i("ImageTimeLapse_SDK_RemoteImageTimeLapseInitializer", "release|Enter!");
    }

    public static RemoteImageTimeLapseInitializer getInstance() {
        return RemoteImageTimeLapseInitializer.InstanceHolder.instance;
    }

    /**
     * The instance is built on the first getInstance call, and the JVM's class initialization
     * makes that construction happen once even across threads.
     */
    private static final class InstanceHolder {
        static final RemoteImageTimeLapseInitializer instance = new RemoteImageTimeLapseInitializer();
    }
}

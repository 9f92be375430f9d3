/*
 * Supplies the hair-dye specifics to the shared dynamic-loading base class: the module name, the
 * minimum APK version and the creator class name. Given a binder, generateDynamicDelegateBridge
 * turns it into a creator stub and asks that stub for a new hair-dye delegate, which
 * RemoteHairDyeEngine then casts and calls. A single instance is shared through getInstance.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeCreator;

public class RemoteHairDyeInitializer extends AbstractInitializer {

    private static final String TAG = "ImageSeg_SDK_RemoteImageSegInitializer";

    private static final String REMOTE_MODULE = "huawei_module_videoeditor_ai_hairdyeing";

    private static final String REMOTE_HAIR_DYE_CREATOR_CLASS_NAME =
            "com.huawei.hms.videoeditor.ai.hairdyeing.HairDyeCreator";

    RemoteHairDyeInitializer() {
    }

    public static RemoteHairDyeInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected String getModuleName() {
        return REMOTE_MODULE;
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public String getCreatorClass() {
        return REMOTE_HAIR_DYE_CREATOR_CLASS_NAME;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws RemoteException {
        SmartLog.i(TAG, "generateDynamicDelegateBridge|Enter!");
        return IRemoteHairDyeCreator.Stub.asInterface(iBinder).newRemoteHairDyeDelegate();
    }

    /**
     * Only logs; nothing is freed here.
     */
    @Override
    public void release() {
        SmartLog.i(TAG, "release|Enter!");
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i(TAG, "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    private static final class InstanceHolder {
        private static final RemoteHairDyeInitializer INSTANCE = new RemoteHairDyeInitializer();

        private InstanceHolder() {

        }
    }
}

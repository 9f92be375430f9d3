/*
 * Reports the on-device video selection model level. It first has RemoteVideoSelection load its
 * delegate with the application context, then asks for the level and logs it.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.RemoteVideoSelection;

public class ModelLevelUtils {
    private static final String TAG = "ModelLevelUtils";

    @KeepOriginal
    public static int getModelLevel() {
        // Stays -1 when either call throws a RuntimeException, which is caught and logged, so
        // callers see the same -1 as for a missing delegate.
        int modelLevel = -1;
        try {
            RemoteVideoSelection.getInstance().initializeDelegate(AIApplication.getInstance().getAppContext());
            modelLevel = RemoteVideoSelection.getInstance().getModelLevel();
            SmartLog.i(TAG, "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "getRemoteOnDeviceFacePrivacy exception:" + e.getMessage());
        }
        return modelLevel;
    }
}

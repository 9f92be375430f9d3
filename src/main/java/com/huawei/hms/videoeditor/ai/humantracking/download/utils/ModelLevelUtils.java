/*
 * Reports the human tracking model level. It loads the remote delegate through the shared engine
 * singleton and then asks that delegate for its level. Any RuntimeException is logged and yields
 * -1.
 */
package com.huawei.hms.videoeditor.ai.humantracking.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.engine.RemoteOnDeviceHumanTracking;

public class ModelLevelUtils {

    @KeepOriginal
    public static int getModelLevel() {
        int result = -1;
        try {
            // Runs initDelegate with the application context before the query, because
            // getModelLevel4 returns -1 whenever no dynamic delegate is available.
            RemoteOnDeviceHumanTracking.getInstance().initDelegate(AIApplication.getInstance().getAppContext());
            result = RemoteOnDeviceHumanTracking.getInstance().getModelLevel4();
            SmartLog.i("ModelLevelUtils", "get model level==" + result);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", "getRemoteOnDeviceFacePrivacy exception:" + e.getMessage());
        }
        return result;
    }
}

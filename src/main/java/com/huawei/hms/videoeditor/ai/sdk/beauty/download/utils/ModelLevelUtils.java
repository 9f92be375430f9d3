/*
 * Gets the beauty model level from the remote on-device beauty module. It first attaches the
 * application context so the remote initializer has one, then reads the level. A RuntimeException
 * on either step is logged, and -1 is returned.
 */
package com.huawei.hms.videoeditor.ai.sdk.beauty.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.beauty.remote.RemoteOnDeviceBeauty;
import com.huawei.hms.videoeditor.ai.sdk.beauty.remote.StringBuilderUtils;

/**
 * ModelLevelUtils
 **/
public class ModelLevelUtils {
    @KeepOriginal
    public static int getModelLevel() {
        // Stays -1 only when a RuntimeException is thrown. Otherwise the value comes from
        // getModelLevel5, which may itself return -1 or 1 as fallbacks.
        int modelLevel = -1;
        try {
            RemoteOnDeviceBeauty.getInstance().attachContext(AIApplication.getInstance().getAppContext());
            modelLevel = RemoteOnDeviceBeauty.getInstance().getModelLevel5();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", StringBuilderUtils.startBuilder("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        return modelLevel;
    }
}

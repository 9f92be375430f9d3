/*
 * Reads the device's model level from RemoteFacePrivacy so that download requests, the tracking
 * field and the update check can be keyed by it.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.common.RemoteFacePrivacy;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.common.StringBuilderUtils;

public class ModelLevelUtils {

    /**
     * Returns the model level of the device, or -1 if it cannot be read.
     */
    @KeepOriginal
    public static int getModelLevel() {
        int level = -1;
        try {
            // init runs with the application context on every call before getLevel; a
            // RuntimeException from either step is logged and leaves the level at -1.
            RemoteFacePrivacy.getInstance().init(AIApplication.getInstance().getAppContext());
            level = RemoteFacePrivacy.getInstance().getLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + level);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", StringBuilderUtils.newBuilder("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        return level;
    }
}

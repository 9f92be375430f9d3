/*
 * Asks the remote time-lapse module for its model level after binding it to the application
 * context. It returns -1 when no delegate is available or when setup or the query throws a
 * RuntimeException.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.impl.LogMessageBuilder;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.impl.RemoteOnDeviceImageTimeLapse;

public class ModelLevelUtils {

    @KeepOriginal
    public static int getModelLevel() {
        int result = -1;
        try {
            RemoteOnDeviceImageTimeLapse.getInstance().initializeContext(AIApplication.getInstance().getAppContext());
            // initializeContext runs first so the initializer has a context before getModelLevel6
            // requests the delegate.
            result = RemoteOnDeviceImageTimeLapse.getInstance().getModelLevel6();
            SmartLog.i("ModelLevelUtils", "get model level==" + result);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", LogMessageBuilder.start("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        return result;
    }
}

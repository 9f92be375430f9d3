// Stand-in of the audio SDK's engine: the noise-reduction analytics event (logged, not sent).
package com.huawei.hms.audioeditor.sdk.hianalytics.impl;

import com.huawei.hms.audioeditor.sdk.AnalyticsSwitch;
import com.huawei.hms.audioeditor.sdk.hianalytics.HianalyticsLogProvider;
import com.huawei.hms.audioeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventNoiseReductionInfo;

import java.util.LinkedHashMap;

public class HianalyticsEventNoiseReduction extends BaseInfoGatherEvent {
    private boolean noiseReduction;

    public static void postEvent(EventNoiseReductionInfo info, boolean success) {
        if (AnalyticsSwitch.disabled || info == null) {
            return;
        }
        HianalyticsEventNoiseReduction event = new HianalyticsEventNoiseReduction();
        event.noiseReduction = info.isNoiseReduction();
        event.setModule("NoiseReduction");
        event.setStatusCode(success ? 0 : 1);
        HianalyticsLogProvider.getInstance().postEvent(event);
    }

    @Override
    public LinkedHashMap<String, String> getCustomizedData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("noiseReduction", String.valueOf(noiseReduction));
        return map;
    }
}

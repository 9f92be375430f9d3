// Stand-in of the audio SDK's engine: the audio-import analytics event (logged, not sent).
package com.huawei.hms.audioeditor.sdk.hianalytics.impl;

import com.huawei.hms.audioeditor.sdk.AnalyticsSwitch;
import com.huawei.hms.audioeditor.sdk.hianalytics.HianalyticsLogProvider;
import com.huawei.hms.audioeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventImportAudioInfo;

import java.util.LinkedHashMap;

public class HianalyticsEventImportAudio extends BaseInfoGatherEvent {
    private EventImportAudioInfo info;

    public static void postEvent(EventImportAudioInfo info) {
        if (AnalyticsSwitch.disabled || info == null) {
            return;
        }
        HianalyticsEventImportAudio event = new HianalyticsEventImportAudio();
        event.info = info;
        event.setModule("ImportAudio");
        event.setResult(info.getResultDetail());
        event.setStatusCode("0".equals(info.getResultDetail()) ? 0 : 1);
        HianalyticsLogProvider.getInstance().postEvent(event);
    }

    @Override
    public LinkedHashMap<String, String> getCustomizedData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("info", String.valueOf(info));
        return map;
    }
}

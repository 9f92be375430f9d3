/*
 * Builds one analytics event per audio ability call and hands it to the shared
 * HianalyticsLogProvider instance. Every public entry point funnels into the four-argument
 * postEvent, which copies timing, module name, interface type, type label and result from an
 * EventAudioAbilityInfo into a new event. The module string later decides, in getCustomizedData,
 * which extra key/value pairs go with the event. Nothing is built or posted while
 * AnalyticsSwitch.disabled is set.
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.impl;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.AnalyticsSwitch;
import com.huawei.hms.audioeditor.sdk.hianalytics.HianalyticsLogProvider;
import com.huawei.hms.audioeditor.sdk.hianalytics.event.BaseInfoGatherEvent;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.LinkedHashMap;

/**
 * Ability call data reporting class
 *
 */
public class HianalyticsEventAudioAbility extends BaseInfoGatherEvent {

    /**
     * Label copied from the info object; it is reported only for the modules listed in
     * getCustomizedData.
     */
    private String type;
    /**
     * Module name that selects the custom data; it stays null until postEvent sets it.
     */
    private String module;
    /**
     * Filled only when the module is "VoiceFX" and null otherwise.
     */
    private String sourceSexes;

    @KeepOriginal
    public static void postEvent(EventAudioAbilityInfo eventInfo, String module, String interfaceType) {
        // Uses 99999 as the integer type for callers that have none.
        postEvent(eventInfo,module,interfaceType,99999);
    }
    @KeepOriginal
    public static void postEvent(EventAudioAbilityInfo eventInfo, String module, String interfaceType, int type) {
        if (AnalyticsSwitch.disabled) {
            return;
        }
        HianalyticsEventAudioAbility eventAbility = new HianalyticsEventAudioAbility();
        eventAbility.setType(type);
        // A null info object ends the call with nothing posted.
        if (null == eventInfo) {
            return;
        }
        eventAbility.startTime = eventInfo.getStartTime();
        eventAbility.endTime = eventInfo.getEndTime();
        eventAbility.module = module;
        eventAbility.setApiName(module);
        eventAbility.setModule(module);
        eventAbility.setInterfaceType(interfaceType);
        // Source sexes are kept only for VoiceFX, the one module whose custom data reports them.
        eventAbility.sourceSexes = "VoiceFX".equals(eventAbility.module) ? eventInfo.getSourceSexes() : null;
        eventAbility.type = eventInfo.getType();
        // A null or empty detail is sent as result "0"; a detail such as "90000" is sent unchanged
        // and gives status 1.
        eventAbility.setResult(TextUtils.isEmpty(eventInfo.getResultDetail()) ? "0" : eventInfo.getResultDetail());
        // Status is 0 when the detail is "0", null or empty (reported as result "0").
        eventAbility.setStatusCode(TextUtils.isEmpty(eventInfo.getResultDetail()) || "0".equals(eventInfo.getResultDetail()) ? 0 : 1);
        HianalyticsLogProvider.getInstance().postEvent(eventAbility);
    }

    @KeepOriginal
    public static void postEvent(String module, String interfaceType, boolean succ) {
        EventAudioAbilityInfo eventInfo = new EventAudioAbilityInfo();
        eventInfo.setResultDetail(succ ? "0" : "90000");
        postEvent(eventInfo, module, interfaceType, 99999);
    }

    @KeepOriginal
    public static void postSpaceRenderUIEvent() {
        EventAudioAbilityInfo eventInfo = new EventAudioAbilityInfo();
        eventInfo.setType("position");
        eventInfo.setResultDetail("0");
        HianalyticsEventAudioAbility.postEvent(eventInfo, "SpaceRender", "base");
    }

    @Override
    public LinkedHashMap<String, String> getCustomizedData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        if ("VoiceFX".equals(module)) {
            map.put("type", type);
            map.put("sourceSexes", sourceSexes);
            return map;
        }
        if ("Equalizer".equals(module)
            || "SpaceRender".equals(module)
            || "SoundField".equals(module)
            || "Scene".equals(module)) {
            map.put("type", type);
            return map;
        }
        return null;
    }
}

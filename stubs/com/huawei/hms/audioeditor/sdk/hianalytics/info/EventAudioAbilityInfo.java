// Stand-in of the audio SDK's engine: info of an audio-ability analytics event.
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

public class EventAudioAbilityInfo extends EventBaseInfo {
    private String type;
    private String sourceSexes;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceSexes() {
        return sourceSexes;
    }

    public void setSourceSexes(String sourceSexes) {
        this.sourceSexes = sourceSexes;
    }
}

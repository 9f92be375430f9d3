// Stand-in for the audio SDK's separation-cloud request "supported instruments", which no registry
// serves.
package com.huawei.hms.audioeditor.sdk.materials.network.request;

public class SeparationInstrumentTypeEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

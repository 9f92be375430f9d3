// Stand-in of the audio SDK's engine: info of the recorder's noise-reduction analytics event.
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

public class EventNoiseReductionInfo extends EventBaseInfo {
    private boolean noiseReduction;

    public boolean isNoiseReduction() {
        return noiseReduction;
    }

    public void setNoiseReduction(boolean noiseReduction) {
        this.noiseReduction = noiseReduction;
    }
}

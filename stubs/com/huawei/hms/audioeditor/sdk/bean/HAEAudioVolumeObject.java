// Stand-in of the audio SDK's engine: one point of a clip's waveform (peak of a time slice).
package com.huawei.hms.audioeditor.sdk.bean;

public class HAEAudioVolumeObject {
    private long time;
    private int volume;
    private float maxValue;

    public HAEAudioVolumeObject(long time, int volume, float maxValue) {
        this.time = time;
        this.volume = volume;
        this.maxValue = maxValue;
    }

    /** Start of the slice in the source file, ms. */
    public long getTime() {
        return time;
    }

    /** Peak amplitude of the slice (0..maxValue). */
    public int getVolume() {
        return volume;
    }

    public float getMaxValue() {
        return maxValue;
    }
}

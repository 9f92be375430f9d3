/*
 * Carries the audio format and duration of one audio item for an analytics event, alongside the
 * result detail and interface type inherited from EventBaseInfo; plain setters fill it and
 * toString renders it.
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

/**
 * Audio duration data information
 *
 */
public class AudioDurationInfo extends EventBaseInfo {

    /**
     * Audio file format (mp3, wav, aac, etc.)
     */
    private String audioFormat;

    /**
     * Audio duration
     */
    private long duration;

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Event10004Info{");
        sb.append("audioFormat='").append(audioFormat).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", resultDetail='").append(resultDetail).append('\'');
        sb.append(", interfaceType='").append(interfaceType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

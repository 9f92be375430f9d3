/*
 * Holds the input and output audio formats of one conversion for an analytics event, together with
 * the result detail and interface type inherited from EventBaseInfo.
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

/**
 * @Description Audio format conversion data information
 */
public class AudioFormatConvertInfo extends EventBaseInfo{

    /**
     * Input audio format
     */
    private String audioFormatIn;

    /**
     * Output audio format
     */
    private String audioFormatOut;

    public String getAudioFormatIn() {
        return audioFormatIn;
    }

    public void setAudioFormatIn(String audioFormatIn) {
        this.audioFormatIn = audioFormatIn;
    }

    public String getAudioFormatOut() {
        return audioFormatOut;
    }

    public void setAudioFormatOut(String audioFormatOut) {
        this.audioFormatOut = audioFormatOut;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Event10007Info{");
        sb.append("audioFormatIn='").append(audioFormatIn).append('\'');
        sb.append(", audioFormatOut='").append(audioFormatOut).append('\'');
        sb.append(", resultDetail='").append(resultDetail).append('\'');
        sb.append(", interfaceType='").append(interfaceType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

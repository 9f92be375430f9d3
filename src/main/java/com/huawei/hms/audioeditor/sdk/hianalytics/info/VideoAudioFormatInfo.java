/*
 * Pairs a video format with its audio format for an analytics event, plus the inherited result
 * detail and interface type, and prints them under the label "Event10008Info".
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

/**
 * Video and audio format information
 *
 */
public class VideoAudioFormatInfo extends EventBaseInfo {

    private String videoFormat;
    private String audioFormat;

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    @Override
    public String toString() {
        // Field order in the text is video format, audio format, result detail, interface type; an
        // unset format prints as null through StringBuilder.append.
        final StringBuilder sb = new StringBuilder();
        sb.append("Event10008Info{");
        sb.append("videoFormat='").append(videoFormat).append('\'');
        sb.append(", audioFormat='").append(audioFormat).append('\'');
        sb.append(", resultDetail='").append(resultDetail).append('\'');
        sb.append(", interfaceType='").append(interfaceType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Describes an imported audio file for analytics: format, channel count, bit depth and sampling
 * rate, plus the inherited result detail. It can be filled through the full constructor or through
 * setters, and toString prints every field under the label "Event10001Info".
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * 10001 event
 *
 */
@KeepOriginal
public class EventImportAudioInfo extends EventBaseInfo {

    /**
     * Audio file format (mp3, wav, aac, etc.)
     */
    private String audioFormat;

    /**
     * Channel Count
     */
    private int channelCount;

    /**
     * Bit depth
     */
    private int bitDepth;

    /**
     * Sampling rate
     */
    private int sampleRate;

    public EventImportAudioInfo() {
    }

    /**
     * Arguments come in the order channelCount, sampleRate, bitDepth, which differs from the field
     * order. All three are ints, so a call with rate and depth swapped still compiles. The
     * inherited interfaceType is not set here.
     */
    public EventImportAudioInfo(String audioFormat, int channelCount, int sampleRate, int bitDepth, String resultDetail) {
        this.audioFormat = audioFormat;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        this.resultDetail = resultDetail;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
    // 返回字符串中参数的值

    @Override
    public String toString() {
        // Prints bit depth before sampling rate. For example, wav with 2 channels, 16-bit depth
        // and 44100 Hz gives audioFormat='wav', channelCount=2, bitDepth=16, sampleRate=44100,
        // followed by the inherited fields.
        final StringBuilder sb = new StringBuilder();
        sb.append("Event10001Info{");
        sb.append("audioFormat='").append(audioFormat).append('\'');
        sb.append(", channelCount=").append(channelCount);
        sb.append(", bitDepth=").append(bitDepth);
        sb.append(", sampleRate=").append(sampleRate);
        sb.append(", resultDetail='").append(resultDetail).append('\'');
        sb.append(", interfaceType='").append(interfaceType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

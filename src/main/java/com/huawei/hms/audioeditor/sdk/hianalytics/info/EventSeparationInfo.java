/*
 * Records the parameters of one audio source separation run for analytics: format, bit depth,
 * channel count, sampling rate, a numeric separation type, instrument types and platform. It also
 * holds the inherited result detail and interface type. Setters fill it, and values are read back
 * through getters or toString.
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

/**
 * Audio source separation basic data information
 *
 */
public class EventSeparationInfo extends EventBaseInfo{
    /**
     * Audio format (mp3, wav, aac, etc.)
     */
    private String audioFormat;

    /**
     * Bit depth
     */
    private int bitDepth;

    /**
     * Number of channels
     */
    private int channelCount;

    /**
     * Sampling rate
     */
    private int sampleRate;

    /**
     * Separation type
     */
    private int type;

    /**
     * Instrument types
     */
    private String instrumentTypes;

    /**
     * Platform
     */
    private String platform;

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /**
     * Stored as one string with no format check.
     */
    public void setInstrumentTypes(String instrumentTypes) {
        this.instrumentTypes = instrumentTypes;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getInstrumentTypes() {
        return instrumentTypes;
    }

    /**
     * Separation type has no getter, so after this setter it surfaces only through toString.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("EventSeparationInfo{");
        sb.append("bitDepth=").append(bitDepth);
        sb.append(", channelCount=").append(channelCount);
        sb.append(", sampleRate=").append(sampleRate);
        sb.append(", audioFormat='").append(audioFormat).append('\'');
        sb.append(", type=").append(type);
        sb.append(", instrumentTypes='").append(instrumentTypes).append('\'');
        sb.append(", platform='").append(platform).append('\'');
        sb.append(", resultDetail='").append(resultDetail).append('\'');
        sb.append(", interfaceType='").append(interfaceType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

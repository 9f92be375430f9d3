/*
 * Mutable holder for audio output parameters; each setter returns this so a setting can be built
 * in one chain, and toString prints all five values.
 */
package com.huawei.hms.audioeditor.sdk.d;

/**
 * PlayerSetting
 */
public class PlayerSetting {
    /**
     * All fields default to 0 until set, and no setter checks its value.
     */
    private int streamType;

    private int sampleRate;

    private int channelConfig;

    private int audioFormat;

    private int playMode;

    public int getAudioFormat() {
        return this.audioFormat;
    }

    public PlayerSetting setAudioFormat(int i) {
        this.audioFormat = i;
        return this;
    }

    public int getChannelConfig() {
        return this.channelConfig;
    }

    public PlayerSetting setChannelConfig(int i) {
        this.channelConfig = i;
        return this;
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public PlayerSetting setPlayMode(int i) {
        this.playMode = i;
        return this;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public PlayerSetting setSampleRate(int i) {
        this.sampleRate = i;
        return this;
    }

    public int getStreamType() {
        return this.streamType;
    }

    public PlayerSetting setStreamType(int i) {
        this.streamType = i;
        return this;
    }

    @Override
    public String toString() {
        return "PlayerSetting{streamType=" + this.streamType + ", sampleRateInHz=" + this.sampleRate + ", channelConfig=" + this.channelConfig + ", audioFormat=" + this.audioFormat + ", playMode=" + this.playMode + '}';
    }
}

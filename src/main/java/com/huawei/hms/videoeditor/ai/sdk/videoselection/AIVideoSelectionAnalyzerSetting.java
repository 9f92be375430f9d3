/*
 * Holds the media path, channel count, format, rate and duration for a video selection analyzer,
 * built through the nested Factory. Each Factory setter stores one value and returns the Factory
 * for chaining, and create copies the current values into a new setting. Unset ints default to 0
 * and the path to null. The fields of both the setting and the Factory are public and mutable, so
 * values can still change after create.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;

@KeepOriginal
public class AIVideoSelectionAnalyzerSetting {

    public String mediaPath;

    public int channelCount;

    public int mediaFormat;

    public int mediaRate;

    public int mediaDuration;

    /**
     * Private, so Factory.create is the only way to build an instance; parameters come in path,
     * channels, format, rate, duration order.
     */
    private AIVideoSelectionAnalyzerSetting(String mMediaPath, int mChannelCount, int mMediaFormat,
                                            int mMediaRate, int mMediaDuration) {
        this.mediaPath = mMediaPath;
        this.channelCount = mChannelCount;
        this.mediaFormat = mMediaFormat;
        this.mediaRate = mMediaRate;
        this.mediaDuration = mMediaDuration;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public int getMediaFormat() {
        return mediaFormat;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public int getMediaRate() {
        return mediaRate;
    }

    /**
     * Can be reused: each create call copies the fields as they are at that moment. For example,
     * setMediaRate(44100).create() followed by setMediaRate(48000).create() gives two settings
     * with different rates.
     */
    @KeepOriginal
    public static class Factory {

        public int channelCount;

        public int mediaDuration;

        public int mediaFormat;

        public String mediaPath;

        public int mediaRate;

        @KeepOriginal
        public Factory() {
        }

        @KeepOriginal
        public Factory setMediaPath(String path) {
            mediaPath = path;
            return this;
        }

        @KeepOriginal
        public Factory setChannelCount(int count) {
            channelCount = count;
            return this;
        }

        @KeepOriginal
        public Factory setMediaFormat(int format) {
            mediaFormat = format;
            return this;
        }

        @KeepOriginal
        public Factory setMediaRate(int rate) {
            mediaRate = rate;
            return this;
        }

        @KeepOriginal
        public Factory setMediaDuration(int duration) {
            mediaDuration = duration;
            return this;
        }

        @KeepOriginal
        public AIVideoSelectionAnalyzerSetting create() {
            // Argument order must match the private constructor; the four int values could be
            // swapped without any compile error.
            return new AIVideoSelectionAnalyzerSetting(this.mediaPath, this.channelCount, this.mediaFormat,
                    this.mediaRate, this.mediaDuration);
        }

    }

}

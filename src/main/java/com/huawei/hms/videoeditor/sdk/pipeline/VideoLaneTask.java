/*
 * Runs one audio read from a video lane over startUs to endUs as a Callable. It returns the
 * AudioData, or null when the lane returns nothing or a null or empty data list.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.sdk.engine.audio.AudioData;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.util.concurrent.Callable;

public class VideoLaneTask implements Callable {

    private HVEVideoLane lane;

    private long startUs;

    private long endUs;

    private boolean flagA;

    private boolean flagB;

    private int channel;

    public VideoLaneTask(HVEVideoLane lane, long startUs, long endUs, boolean flagA, boolean flagB, int channel) {
        this.lane = lane;
        this.startUs = startUs;
        this.endUs = endUs;
        this.flagA = flagA;
        this.flagB = flagB;
        this.channel = channel;
    }

    @Override
    public Object call() {
        // Both flags and channel are passed to the lane unchanged, in that order.
        AudioData audio = this.lane.getAudioData(startUs, endUs, flagA, flagB, channel);
        if (audio == null || audio.getDataList() == null || audio.getDataList().size() <= 0) {
            return null;
        }
        return audio;
    }
}

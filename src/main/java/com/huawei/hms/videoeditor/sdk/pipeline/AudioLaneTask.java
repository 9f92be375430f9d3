/*
 * Wraps one audio lane read over startUs to endUs as a Callable for an executor. A null result, or
 * one whose data list is null or empty, becomes null, so callers only need to test for null.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.sdk.engine.audio.AudioData;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;

import java.util.concurrent.Callable;

public class AudioLaneTask implements Callable {

    private HVEAudioLane lane;

    private long startUs;

    private long endUs;

    private boolean flag;

    private int channel;

    public AudioLaneTask(HVEAudioLane lane, long startUs, long endUs, boolean flag, int channel) {
        this.lane = lane;
        this.startUs = startUs;
        this.endUs = endUs;
        this.flag = flag;
        this.channel = channel;
    }

    @Override
    public Object call() {
        // flag and channel are passed to the lane unchanged.
        AudioData audio = this.lane.getAudioData(startUs, endUs, flag, channel);
        if (audio == null || audio.getDataList() == null || audio.getDataList().size() <= 0) {
            return null;
        }
        return audio;
    }
}

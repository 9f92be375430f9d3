// Stand-in of the audio SDK's engine: a file's cached waveform (written as JSON by ThumbnailHelper).
package com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailData {
    private long startTime;
    private long spaceTime;
    private List<HAEAudioVolumeObject> volumes = new ArrayList<>();

    public ThumbnailData(long startTime, long spaceTime, List<HAEAudioVolumeObject> volumes) {
        this.startTime = startTime;
        this.spaceTime = spaceTime;
        this.volumes = volumes;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getSpaceTime() {
        return spaceTime;
    }

    public List<HAEAudioVolumeObject> getVolumes() {
        return volumes == null ? new ArrayList<>() : volumes;
    }
}

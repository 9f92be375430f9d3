// Stand-in of the audio SDK's engine: draft bean of the timeline (times and audio lanes).
package com.huawei.hms.audioeditor.sdk.store.file.bean.project;

import java.util.ArrayList;
import java.util.List;

public class HAEDataTimeline {
    private long startTime;
    private long endTime;
    private long currentTime;
    private long duration;
    private List<HAEDataLane> assetLaneList = new ArrayList<>();

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<HAEDataLane> getAssetLaneList() {
        return assetLaneList;
    }

    public void setAssetLaneList(List<HAEDataLane> assetLaneList) {
        this.assetLaneList = assetLaneList;
    }
}

// Stand-in of the audio SDK's engine: draft bean of a lane (type 0 = audio) and its clips.
package com.huawei.hms.audioeditor.sdk.store.file.bean.project;

import java.util.ArrayList;
import java.util.List;

public class HAEDataLane {
    private int type;
    private long startTime;
    private long endTime;
    private List<HAEDataAsset> assetList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public List<HAEDataAsset> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<HAEDataAsset> assetList) {
        this.assetList = assetList;
    }
}

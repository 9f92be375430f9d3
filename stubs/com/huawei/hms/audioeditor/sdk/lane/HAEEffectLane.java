// Stand-in of the audio SDK's engine: an effect lane (whole-timeline effects). The editor only
// creates and empties them; drafts keep no effect lanes.
package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataLane;

public class HAEEffectLane extends HAELane {
    public HAEEffectLane(long endTime) {
        super(null);
        laneType = HAELaneType.EFFECT;
        this.endTime = endTime;
    }

    public void removeAllEffects() {
        removeAllAssets();
    }

    @Override
    public boolean splitAsset(int index, long point) {
        return false;
    }

    @Override
    public HAEDataLane convertToDraft() {
        HAEDataLane lane = new HAEDataLane();
        lane.setType(1);
        lane.setStartTime(startTime);
        lane.setEndTime(endTime);
        return lane;
    }

    @Override
    public void loadFromDraft(HAEDataLane draft) {
        startTime = draft.getStartTime();
        endTime = draft.getEndTime();
    }
}

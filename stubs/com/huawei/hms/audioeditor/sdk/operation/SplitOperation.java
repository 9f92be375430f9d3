// Stand-in of the audio SDK's engine: splits a clip point ms after its start, undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class SplitOperation extends LaneOperation {
    private final HAEAudioAsset asset;
    private final long point;

    public SplitOperation(HAEAudioLane lane, HAEAudioAsset asset, long point) {
        super(lane, HistoryManager.ACTION_SPLIT);
        this.asset = asset;
        this.point = point;
    }

    @Override
    boolean apply() {
        return point > 0 && point < asset.getDuration() && lane.splitAudioAsset(asset, point);
    }
}

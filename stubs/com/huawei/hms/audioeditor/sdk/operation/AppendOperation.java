// Stand-in of the audio SDK's engine: puts a clip on a lane, undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class AppendOperation extends LaneOperation {
    private final HAEAudioAsset asset;
    private final long startTime;

    public AppendOperation(HAEAudioLane lane, HAEAudioAsset asset, long startTime) {
        super(lane, HistoryManager.ACTION_AUDIO);
        this.asset = asset;
        this.startTime = startTime;
    }

    @Override
    boolean apply() {
        return lane.insertAsset(asset, startTime, asset.getDuration());
    }
}

// Stand-in of the audio SDK's engine: moves a clip to a lane and time through
// HAETimeLine.moveLaneAsset, undoable ("move").
package com.huawei.hms.audioeditor.sdk.process;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;

public class AssetMoveTask {
    private final HAETimeLine timeLine;
    private final HAELane srcLane;
    private final int assetIndex;
    private final HAELane dstLane;
    private final long startTime;

    public AssetMoveTask(HAETimeLine timeLine, HAELane srcLane, int assetIndex, HAELane dstLane, long startTime) {
        this.timeLine = timeLine;
        this.srcLane = srcLane;
        this.assetIndex = assetIndex;
        this.dstLane = dstLane;
        this.startTime = startTime;
    }

    public boolean run() {
        if (startTime < 0) {
            return false;
        }
        HistoryManager.Edit edit = srcLane == dstLane ? HistoryManager.getInstance().begin(srcLane)
            : HistoryManager.getInstance().begin(srcLane, dstLane);
        if (!timeLine.moveLaneAsset(srcLane, dstLane, assetIndex, startTime)) {
            return false;
        }
        HistoryManager.getInstance().commit(HistoryManager.ACTION_MOVE, edit);
        return true;
    }
}

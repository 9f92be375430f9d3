// Stand-in of the audio SDK's engine: puts a copy of a clip on a lane, undoable ("copy"). The copy
// goes at startTime, or if that place is taken, at the first free place after it.
package com.huawei.hms.audioeditor.sdk.process;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;

public class AssetInsertTask {
    private final HAELane lane;
    private final HAEAsset copy;
    private final long startTime;

    public AssetInsertTask(HAELane lane, HAEAsset original, HAEAsset copy, long startTime) {
        this.lane = lane;
        this.copy = copy;
        this.startTime = startTime;
    }

    public boolean run() {
        long duration = copy.getDuration();
        long start = Math.max(0, startTime);
        boolean moved = true;
        while (moved) {
            moved = false;
            for (HAEAsset a : lane.getAssets()) {
                if (start < a.getEndTime() && start + duration > a.getStartTime()) {
                    start = a.getEndTime();
                    moved = true;
                }
            }
        }
        HistoryManager.Edit edit = HistoryManager.getInstance().begin(lane);
        if (!lane.insertAsset(copy, start, duration)) {
            return false;
        }
        HistoryManager.getInstance().commit(HistoryManager.ACTION_COPY, edit);
        return true;
    }
}

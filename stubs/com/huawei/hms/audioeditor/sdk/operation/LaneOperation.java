// Stand-in of the audio SDK's engine: the base of the lane edits. An edit applies itself through
// HAEAudioLane's direct setters and, when that succeeds, is recorded in HistoryManager.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

abstract class LaneOperation {
    protected final HAEAudioLane lane;
    private final String name;

    LaneOperation(HAEAudioLane lane, String name) {
        this.lane = lane;
        this.name = name;
    }

    abstract boolean apply();

    public boolean execute() {
        HistoryManager.Edit edit = HistoryManager.getInstance().begin(lane);
        if (!apply()) {
            return false;
        }
        HistoryManager.getInstance().commit(name, edit);
        return true;
    }
}

// Stand-in of the audio SDK's engine: switches a clip's noise reduction, undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class NoiseReduceOperation extends LaneOperation {
    private final int index;
    private final boolean enabled;

    public NoiseReduceOperation(HAEAudioLane lane, int index, boolean enabled) {
        super(lane, HistoryManager.ACTION_NOISE);
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    boolean apply() {
        return lane.setNoiseReduction(index, enabled);
    }
}

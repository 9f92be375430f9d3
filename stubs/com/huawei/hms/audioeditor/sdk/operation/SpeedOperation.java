// Stand-in of the audio SDK's engine: changes a clip's speed and pitch, undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class SpeedOperation extends LaneOperation {
    private final int index;
    private final float speed;
    private final float pitch;

    public SpeedOperation(HAEAudioLane lane, int index, float speed, float pitch) {
        super(lane, HistoryManager.ACTION_SPEED);
        this.index = index;
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    boolean apply() {
        return lane.setTempoPitch(index, speed, pitch);
    }
}

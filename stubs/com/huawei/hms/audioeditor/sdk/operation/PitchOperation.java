// Stand-in of the audio SDK's engine: changes a clip's voice (pitch), undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class PitchOperation extends LaneOperation {
    private final int index;
    private final float pitch;

    public PitchOperation(HAEAudioLane lane, int index, float pitch) {
        super(lane, HistoryManager.ACTION_PITCH);
        this.index = index;
        this.pitch = pitch;
    }

    @Override
    boolean apply() {
        return lane.addVoiceChange(index, pitch);
    }
}

// Stand-in of the audio SDK's engine: sets a clip's sound field (-1 none, 0..3), undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class SoundGroundOperation extends LaneOperation {
    private final int index;
    private final int type;

    public SoundGroundOperation(HAEAudioLane lane, int index, int type) {
        super(lane, HistoryManager.ACTION_SOUND_GROUND);
        this.index = index;
        this.type = type;
    }

    @Override
    boolean apply() {
        return lane.setSurroundType2(index, type);
    }
}

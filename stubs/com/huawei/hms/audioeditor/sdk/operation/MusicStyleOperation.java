// Stand-in of the audio SDK's engine: sets a clip's music style (1 heavy bass, else none), undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class MusicStyleOperation extends LaneOperation {
    private final int index;
    private final int type;

    public MusicStyleOperation(HAEAudioLane lane, int index, int type) {
        super(lane, HistoryManager.ACTION_STYLE);
        this.index = index;
        this.type = type;
    }

    @Override
    boolean apply() {
        return lane.setMusicalStyle(index, type);
    }
}

// Stand-in of the audio SDK's engine: sets a clip's environment, undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class EnvironmentOperation extends LaneOperation {
    private final int index;
    private final RequestParas paras;

    public EnvironmentOperation(HAEAudioLane lane, int index, RequestParas paras) {
        super(lane, HistoryManager.ACTION_ENVIRONMENT);
        this.index = index;
        this.paras = paras;
    }

    @Override
    boolean apply() {
        return lane.setScene(index, paras);
    }
}

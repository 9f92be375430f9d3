// Stand-in of the audio SDK's engine: sets a clip's fades, undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class FadeOperation extends LaneOperation {
    private final int index;
    private final int fadeIn;
    private final int fadeOut;

    public FadeOperation(HAEAudioLane lane, int index, int fadeIn, int fadeOut) {
        super(lane, HistoryManager.ACTION_FADE);
        this.index = index;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    @Override
    boolean apply() {
        return lane.setFadeInOut(index, fadeIn, fadeOut);
    }
}

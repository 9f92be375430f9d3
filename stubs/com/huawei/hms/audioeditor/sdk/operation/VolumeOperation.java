// Stand-in of the audio SDK's engine: changes a clip's volume (linear gain), undoable under the
// action name the editor maps to its "volume" undo / redo messages.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class VolumeOperation extends LaneOperation {
    public static final String ACTION_VOLUME = "修改音量";

    private final int index;
    private final float volume;

    public VolumeOperation(HAEAudioLane lane, int index, float volume) {
        super(lane, ACTION_VOLUME);
        this.index = index;
        this.volume = volume;
    }

    @Override
    boolean apply() {
        ((HAEAudioAsset) lane.getAssets().get(index)).setVolume(volume);
        return true;
    }
}

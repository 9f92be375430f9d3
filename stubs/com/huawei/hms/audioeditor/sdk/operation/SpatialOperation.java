// Stand-in of the audio SDK's engine: sets a clip's spatial position (null: off), undoable.
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class SpatialOperation extends LaneOperation {
    private final int index;
    private final OrientationPoint point;

    public SpatialOperation(HAEAudioLane lane, int index, OrientationPoint point) {
        super(lane, HistoryManager.ACTION_ORIENTATION);
        this.index = index;
        this.point = point;
    }

    @Override
    boolean apply() {
        return index >= 0 && index < lane.getAssets().size() && lane.setSpatialOrientation(index, point);
    }
}

// Stand-in of the audio SDK's engine: a lane tells its timeline that its time range changed.
package com.huawei.hms.audioeditor.sdk;

public interface LaneCallback {
    void onLaneUpdated();
}

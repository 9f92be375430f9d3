/*
 * Process-wide singleton that hands out an audio lane with no assets from the timeline it was
 * given, and appends a new lane when every existing lane holds assets. setTimeLine must be called
 * first; until then obtainEmptyLane returns null. The index of the last lane handed out is kept in
 * laneIndex.
 */
package com.huawei.hms.audioeditor.ui.effect;

import com.huawei.hms.audioeditor.sdk.HAEConstant;
import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

import java.util.List;

public class AudioLaneManager {

    private HAETimeLine timeLine;

    /**
     * Stays -1 until a lane has been handed out.
     */
    public int laneIndex = -1;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static AudioLaneManager instance = new AudioLaneManager();
    }

    /**
     * Gets the laneManageInstance
     *
     * @return {@link AudioLaneManager}
     */
    public static AudioLaneManager getInstance(){
        return InstanceHolder.instance;
    }

    public HAEAudioLane obtainEmptyLane(){
        if(timeLine != null){
            List<HAEAudioLane> list = timeLine.getAllAudioLane();
            for (HAEAudioLane lane : list) {
                // The first empty lane in getAllAudioLane order is returned, so existing lanes are
                // reused before a new one is appended.
                if(lane.getAssets().size() <= 0){
                    laneIndex = lane.getIndex();
                    return lane;
                }
            }
            HAEAudioLane lane = timeLine.appendAudioLane();
            // A new lane starts passively muted whenever the timeline has a solo lane, and unmuted
            // otherwise.
            lane.setMute(timeLine.hasSoloLane() ? HAEConstant.AUDIO_PASSIVE_MUTE : HAEConstant.AUDIO_NO_MUTE);
            laneIndex = lane.getIndex();
            return lane;
        }
        return null;
    }

    public void setTimeLine(HAETimeLine timeLine) {
        this.timeLine = timeLine;
    }
}

// Stand-in of the audio SDK's engine: sets one of a clip's effects, undoable. The effect type is
// the editor's tab: 0 style (gain 1 = heavy bass), 1 environment (-1 none, 0..3), 2 sound field
// (-1 none, 0..3).
package com.huawei.hms.audioeditor.sdk.operation;

import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

public class EffectOperation extends LaneOperation {
    private final int index;
    private final int effectType;
    private final int effectGain;


    public EffectOperation(HAEAudioLane lane, int index, int effectType, int effectGain) {
        super(lane, effectType == 1 ? HistoryManager.ACTION_ENVIRONMENT
            : effectType == 2 ? HistoryManager.ACTION_SOUND_GROUND : HistoryManager.ACTION_STYLE);
        this.index = index;
        this.effectType = effectType;
        this.effectGain = effectGain;
    }

    @Override
    boolean apply() {
        switch (effectType) {
            case 0:
                return lane.setMusicalStyle(index, effectGain);
            case 1:
                RequestParas paras = new RequestParas();
                paras.setEtModule(effectGain == -1 ? 0 : 1);
                paras.setEnvironmentType(effectGain);
                return lane.setScene(index, paras);
            case 2:
                return lane.setSurroundType2(index, effectGain);
            default:
                return false;
        }
    }
}

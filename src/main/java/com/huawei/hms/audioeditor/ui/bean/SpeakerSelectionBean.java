/*
 * Wraps an AI dubbing speaker with a selected flag. The speaker is fixed at construction, while
 * the flag can be changed later through setSelected.
 */
package com.huawei.hms.audioeditor.ui.bean;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

/**
*Voice speaker bean
**/
public class SpeakerSelectionBean {
    private HAEAiDubbingSpeaker speaker;
    private boolean selected;

    public SpeakerSelectionBean(HAEAiDubbingSpeaker speaker, boolean selected) {
        this.speaker = speaker;
        this.selected = selected;
    }

    public HAEAiDubbingSpeaker getSpeaker() {
        return speaker;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }
}

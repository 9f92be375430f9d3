package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.ui.R;

/**
 * Voice separation: the selected clip's voice and accompaniment.
 */
public class AudioSoundSeparationPanelFragment extends BaseSeparationPanelFragment {
    public AudioSoundSeparationPanelFragment() {
        separationMode = 0;
    }

    @Override
    protected int getTitleId() {
        return R.string.menu_segregated;
    }
}

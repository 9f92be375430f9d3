package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.ui.R;

/**
 * Accompaniment separation: the instruments of the selected clip's accompaniment.
 */
public class AudioAccompanimentSeparationPanelFragment extends BaseSeparationPanelFragment {
    public AudioAccompanimentSeparationPanelFragment() {
        separationMode = 1;
    }

    @Override
    protected int getTitleId() {
        return R.string.accompaniment_separation;
    }
}

package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

import com.huawei.hms.audioeditor.ui.R;

/**
 * Panel for the volume of the selected clip: the volume row of AudioVolumeSpeedPanelFragment
 * alone.
 */
public class AudioVolumePanelFragment extends AudioVolumeSpeedPanelFragment {
    @Override
    protected void initView(View view) {
        super.initView(view);
        speedRow.setVisibility(View.GONE);
        pitchRow.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navTitle.setText(R.string.volume);
    }
}

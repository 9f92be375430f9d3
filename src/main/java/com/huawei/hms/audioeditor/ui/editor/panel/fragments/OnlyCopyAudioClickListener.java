/*
 * Click handler that writes the shared copyMode field straight into the copy panel fragment and
 * swaps the two option images, so the panel's state and its marks change together.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

import com.huawei.hms.audioeditor.ui.R;

/**
 * Chooses copy mode 1 (the audio alone) and marks its image.
 */
class OnlyCopyAudioClickListener implements View.OnClickListener {
    final AudioCopyPanelFragment fragment;

    OnlyCopyAudioClickListener(AudioCopyPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.copyMode = 1;
        // Both images are set on each click, so after any tap only this option shows the chosen
        // icon, whichever one was marked before.
        fragment.onlyCopyAudioImage.setImageResource(R.drawable.icon_chosen);
        fragment.copyAllAudioImage.setImageResource(R.drawable.icon_chose);
    }
}

/*
 * Sets the copy panel's shared copyMode field to 2 and swaps the two choice icons so that this
 * choice shows as chosen. OnlyCopyAudioClickListener does the reverse.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

import com.huawei.hms.audioeditor.ui.R;

/**
 * Chooses copy mode 2 (the audio with its effects) and marks its image.
 */
class CopyAllAudioClickListener implements View.OnClickListener {
    final AudioCopyPanelFragment fragment;

    CopyAllAudioClickListener(AudioCopyPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.copyMode = 2;
        fragment.copyAllAudioImage.setImageResource(R.drawable.icon_chosen);
        fragment.onlyCopyAudioImage.setImageResource(R.drawable.icon_chose);
    }
}

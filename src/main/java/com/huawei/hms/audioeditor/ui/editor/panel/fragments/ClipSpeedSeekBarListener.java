/*
 * Updates the volume panel's speed field and label while the user drags the speed bar, so progress
 * 25 gives a speed of 2.5. Progress 0 is clamped up to a speed of 0.1, and the bar is moved to 1.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

import com.huawei.hms.audioeditor.ui.effect.UiHelper;

class ClipSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AudioVolumeSpeedPanelFragment fragment;

    ClipSpeedSeekBarListener(AudioVolumeSpeedPanelFragment audioVolumeSpeedPanelFragment) {
        this.fragment = audioVolumeSpeedPanelFragment;
    }

    @Override
    @SuppressLint("")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (progress <= 0) {
                this.fragment.speed = 0.1f;
                // This setProgress calls back with fromUser false, so the call is ignored above
                // and does not loop.
                this.fragment.speedSeekBar.setProgress(1);
                this.fragment.speedText.setText("+0.1");
                return;
            }
            this.fragment.speed = progress / 10.0f;
            this.fragment.speedText.setText(UiHelper.newStringBuilder("").append(AudioVolumeSpeedPanelFragment.formatValue(this.fragment.speed)).toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

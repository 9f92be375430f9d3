/*
 * Turns user drags on the volume seek bar into the fragment's volume value and mirrors that value
 * in the fragment's volume text. It writes the fragment's volume, volumeSeekBar and volumeText
 * fields directly. Only changes with fromUser set are handled; touch start and stop do nothing.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.effect.UiHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AudioVolumeSpeedPanelFragment fragment;

    VolumeSeekBarListener(AudioVolumeSpeedPanelFragment audioVolumeSpeedPanelFragment) {
        this.fragment = audioVolumeSpeedPanelFragment;
    }

    @Override
    @SuppressLint("")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls report fromUser as false, so the reset below does not
        // loop back into this branch.
        if (fromUser) {
            // A drag to zero or below is not kept: volume is forced to 0.5 and the bar is moved
            // back to 0.5 times VOLUME_SCALE.
            if (progress <= 0) {
                this.fragment.volume = 0.5f;
                this.fragment.volumeSeekBar.setProgress((int) (this.fragment.volume * AudioVolumeSpeedPanelFragment.VOLUME_SCALE));
            } else {
                AudioVolumeSpeedPanelFragment audioVolumeSpeedPanelFragment = this.fragment;
                // rounded to one decimal place, half up
                this.fragment.volume = new BigDecimal(AudioVolumeSpeedPanelFragment.progressToVolume(audioVolumeSpeedPanelFragment, progress)).setScale(1, RoundingMode.HALF_UP).floatValue();
            }
            // Both branches show the same formatted volume; right-to-left layouts build the text
            // through UiHelper's string builder instead of plain concatenation.
            if (DensityUtils.isRtl()) {
                this.fragment.volumeText.setText(UiHelper.newStringBuilder("").append(AudioVolumeSpeedPanelFragment.formatValue(this.fragment.volume)).toString());
            } else {
                this.fragment.volumeText.setText(AudioVolumeSpeedPanelFragment.formatValue(this.fragment.volume) + "");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

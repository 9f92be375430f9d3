/*
 * Maps the speech-speed bar to the panel's speechSpeed field and its label on every change,
 * whether it comes from the user or not.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.SeekBar;

import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;

/**
 * The speech speed: progress 0..150 gives speed 50..200 (shown as 0.5..2.0).
 */
class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AudioTextToSpeechPanelFragment fragment;

    SpeedSeekBarListener(AudioTextToSpeechPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 70 gives a speechSpeed of 120, shown as 1.2. Dividing by 100.0 keeps the
        // fraction.
        fragment.speechSpeed = progress + 50;
        fragment.speedValueView.setText(DigitalLocal.format(fragment.speechSpeed / 100.0));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

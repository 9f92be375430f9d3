/*
 * Keeps the fade-out length of an AudioFadeInOutPanelFragment in step with a SeekBar, updating
 * seconds, milliseconds and the label on every progress change; touch start and stop do nothing.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.SeekBar;

import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;

/**
 * 淡出seekBar
 * fade out seekbar
 */
class FadeOutSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  final AudioFadeInOutPanelFragment fragment;

  FadeOutSeekBarListener(AudioFadeInOutPanelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress 30 becomes 3.0 s and 3000 ms; the int cast truncates any fractional milliseconds
    // instead of rounding them.
    float pro = (float) (progress / 10.0);
    fragment.fadeOutSeconds = pro;
    fragment.fadeOutMillis = (int) (fragment.fadeOutSeconds * 1000);
    fragment.fadeOutLabel.setText(DigitalLocal.format(fragment.fadeOutSeconds) + "s");

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}


  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}

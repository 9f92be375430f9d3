/*
 * Keeps the fade-in length of an AudioFadeInOutPanelFragment in step with a SeekBar, writing
 * seconds, milliseconds and the visible label on every progress change, whether from the user or
 * from code.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.SeekBar;

import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;

/**
 * 淡进seekBar
 * fade in seekbar
 */
class FadeInSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  final AudioFadeInOutPanelFragment fragment;

  FadeInSeekBarListener(AudioFadeInOutPanelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Each progress step is a tenth of a second: progress 25 gives 2.5 s, 2500 ms and a label of
    // the DigitalLocal-formatted 2.5 followed by s.
    float pro = (float) (progress / 10.0);
    fragment.fadeInSeconds = pro;
    fragment.fadeInMillis = (int) (fragment.fadeInSeconds * 1000);
    fragment.fadeInLabel.setText(DigitalLocal.format(fragment.fadeInSeconds) + "s");

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}


  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}

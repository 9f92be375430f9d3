/*
 * Relays tab selections from a TabLayout to an AudioEffectFragment; reselect and unselect events
 * are ignored.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout listener that passes the selected tab's tag to the fragment
 */
class AudioEffectTabListener implements TabLayout.OnTabSelectedListener {
  final AudioEffectFragment fragment;
  AudioEffectTabListener(AudioEffectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {}

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // The tag is cast to Integer and stored on the fragment before showTabContent runs, so the
    // fragment's field already holds the new index when content is shown.
    fragment.selectedTab = (Integer) tab.getTag();
    fragment.showTabContent(fragment.selectedTab);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}
}

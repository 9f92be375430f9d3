package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the sound effect panel's tab on the page that is shown.
 */
class PanelPageChangeListener extends ViewPager2.OnPageChangeCallback {
    private final SoundEffectPanelFragment fragment;

    PanelPageChangeListener(SoundEffectPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectedIndex = position;
        if (position < fragment.tabItems.size()) {
            fragment.tabLayout.selectTab(fragment.tabItems.get(position));
        }
    }
}

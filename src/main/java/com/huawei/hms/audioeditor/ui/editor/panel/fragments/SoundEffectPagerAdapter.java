/*
 * Turns a materials panel's columns into pager pages, creating one SoundEffectItemFragment for the
 * column at each position.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

import java.util.List;

/**
 * The pages of a materials panel: one SoundEffectItemFragment per column, children of the panel
 * (so they share its ParentMaterialsViewModel).
 */
class SoundEffectPagerAdapter extends FragmentStateAdapter {
    private final List<MaterialsCutContent> columns;

    SoundEffectPagerAdapter(Fragment panel, FragmentManager fragmentManager, Lifecycle lifecycle,
        List<MaterialsCutContent> columns) {
        super(fragmentManager, lifecycle);
        // The list is held by reference, and getItemCount reads its size each time. Changes to the
        // list therefore need a notify call on this adapter.
        this.columns = columns;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return SoundEffectItemFragment.newInstance(columns.get(position));
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }
}

package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * At the end of the results, with more to come, the search panel asks for the next page.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    private final AudioMaterialSearchPanelFragment fragment;

    ScrollListener(AudioMaterialSearchPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.hasMore && !recyclerView.canScrollVertically(1)) {
            fragment.hasMore = false;
            fragment.page++;
            fragment.searchViewModel.searchMaterials(fragment.columnContent, fragment.page);
        }
    }
}

package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * While the lanes are scrolled by the user, the fragment counts as scrolling.
 */
class MainScrollListener extends RecyclerView.OnScrollListener {
    final EditPreviewFragment fragment;

    MainScrollListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        fragment.scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
    }
}

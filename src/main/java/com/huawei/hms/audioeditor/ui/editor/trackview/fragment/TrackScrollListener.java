package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the lane heads level with the lanes while the user scrolls the lanes vertically.
 */
class TrackScrollListener extends RecyclerView.OnScrollListener {
    final EditPreviewFragment fragment;

    TrackScrollListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && fragment.muteRecyclerView != null) {
            fragment.muteRecyclerView.scrollBy(0, dy);
        }
    }
}

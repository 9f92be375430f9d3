package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the lanes level with the lane heads while the user scrolls the heads vertically.
 */
class MuteScrollListener extends RecyclerView.OnScrollListener {
    final EditPreviewFragment fragment;

    MuteScrollListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && fragment.mainRecyclerView != null) {
            fragment.mainRecyclerView.scrollBy(0, dy);
        }
    }
}

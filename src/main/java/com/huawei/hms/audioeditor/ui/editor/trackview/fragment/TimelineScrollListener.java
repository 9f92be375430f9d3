package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;

/**
 * Marks the fragment as scrolling while the user scrolls the timeline, so playback updates do not
 * move it meanwhile.
 */
class TimelineScrollListener implements MainHorizontalScrollView.ScrollListener {
    final EditPreviewFragment fragment;

    TimelineScrollListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
        fragment.scrolling = true;
    }

    @Override
    public void onScrollStop() {
        fragment.scrolling = false;
    }
}

package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

/**
 * A long press on a lane head is consumed, so it does not reach the lane below.
 */
class LaneHeadLongClickListener implements View.OnLongClickListener {
    final SoundRecyclerViewAdapter adapter;

    LaneHeadLongClickListener(SoundRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

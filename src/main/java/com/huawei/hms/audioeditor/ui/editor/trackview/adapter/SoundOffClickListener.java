/*
 * Handles a tap on the left (off) button of a lane head. When the row's lane holds at least one
 * asset, it reports channel choice 0 and the lane's index to the adapter's TrackClickListener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

import com.huawei.hms.audioeditor.ui.effect.TrackDataSource;

class SoundOffClickListener implements View.OnClickListener {
    final int position;

    final SoundRecyclerViewAdapter adapter;

    SoundOffClickListener(final SoundRecyclerViewAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // No callback is made if the listener is unset, if the position is -1, or if the lane has
        // no assets.
        if (adapter.trackListener != null) {
            if (position != -1) {
                TrackDataSource.TrackItem item = (TrackDataSource.TrackItem) adapter.dataSource.getTrackItems().get(position);
                if (item.laneInfo.assets.size() > 0) {
                    adapter.trackListener.onSoundChannelClick(0 , item.laneInfo.laneIndex);
                }
            }
        }
    }
}

package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

/**
 * Click on a lane row (lane index, row position) or on a lane head's mute / solo button (button
 * type 0 mute / 1 solo, lane index); both reach the one callback.
 */
public interface TrackClickListener {
    void onTrackClick(int index, int position);

    default void onTrackClick(HAEAsset asset, int position) {
        onTrackClick(asset == null ? -1 : asset.getLaneIndex(), position);
    }

    default void onSoundChannelClick(int type, int laneIndex) {
        onTrackClick(type, laneIndex);
    }
}

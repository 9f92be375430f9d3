package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

/**
 * Events of a track view: the end of an edge drag, with the trimmed time and the edge (1 start,
 * -1 end).
 */
public interface TrackEventListener {
    default void onTrimEnd(HAEAsset asset, long delta, int dirMode) {
    }
}

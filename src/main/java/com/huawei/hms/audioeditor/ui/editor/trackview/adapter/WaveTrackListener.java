/*
 * Passed to each wave view that WaveTrackRecyclerViewAdapter creates; it holds that adapter and
 * declares no methods.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackEventListener;

class WaveTrackListener implements TrackEventListener {
    final WaveTrackRecyclerViewAdapter adapter;

    WaveTrackListener(final WaveTrackRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

}

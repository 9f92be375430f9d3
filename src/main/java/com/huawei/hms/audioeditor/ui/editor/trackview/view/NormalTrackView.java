/*
 * Builds a clip track of track type 0 that keeps BaseTrackView's placement, sizing and touch
 * handling unchanged.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;

import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * A plain clip track (no waveform).
 */
public class NormalTrackView extends BaseTrackView {
    public NormalTrackView(Activity activity, EditPreviewViewModel viewModel) {
        super(activity, viewModel, 0);
    }
}

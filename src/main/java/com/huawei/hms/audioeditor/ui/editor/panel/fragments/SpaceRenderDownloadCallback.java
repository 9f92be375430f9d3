package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.sdk.DownloadCallback;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

/**
 * Follows the download of the spatial-rendering model; once it is there the panel's engine
 * counts as started.
 */
class SpaceRenderDownloadCallback implements DownloadCallback {
    private static final String TAG = "SpaceRenderDownload";

    final AudioSpaceRenderPanelFragment fragment;

    SpaceRenderDownloadCallback(AudioSpaceRenderPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {
        SmartLog.d(TAG, "progress " + progress);
    }

    @Override
    public void onSuccess() {
        fragment.engineInited = true;
    }

    @Override
    public void onFailure(int errorCode) {
        SmartLog.e(TAG, "model download failed: " + errorCode);
    }
}

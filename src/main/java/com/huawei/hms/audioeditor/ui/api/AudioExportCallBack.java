package com.huawei.hms.audioeditor.ui.api;

/**
 * The host app's receiver of the editor's export, set through HAEUIManager.setCallback and kept in
 * EditorConfig. The export screen hands it the exported file (its name and path).
 */
public interface AudioExportCallBack {
    void onAudioExportSuccess(AudioInfo audioInfo);
}

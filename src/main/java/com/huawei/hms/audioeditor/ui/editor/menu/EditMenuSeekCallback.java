/*
 * Timeline seek callback that asks the held menu view model to refresh its state each time a seek
 * finishes.
 */
package com.huawei.hms.audioeditor.ui.editor.menu;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

/**
 * 编辑工作区：时间轴SeekCallback
 *
 */
class EditMenuSeekCallback implements HuaweiAudioEditor.SeekCallback {
    final EditorMenuViewModel menuViewModel;

    EditMenuSeekCallback(EditorMenuViewModel menuViewModel) {
        this.menuViewModel = menuViewModel;
    }

    @Override
    public void onSeekFinished() {
        menuViewModel.refreshAfterEdit();
    }
}

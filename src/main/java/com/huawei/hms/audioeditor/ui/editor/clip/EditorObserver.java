package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

/**
 * Takes the editor: the controller plays through it from now on.
 */
class EditorObserver implements Observer<HuaweiAudioEditor> {
    final AudioClipsPlayController controller;

    EditorObserver(AudioClipsPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(HuaweiAudioEditor value) {
        controller.editor = value;
        controller.bindEditor();
    }
}

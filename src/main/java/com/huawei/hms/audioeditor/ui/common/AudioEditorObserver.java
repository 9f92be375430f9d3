/*
 * Observer that BaseFragment attaches to the clip view model's editor LiveData; each value is cast
 * to HuaweiAudioEditor and stored as that fragment's audioEditor.
 */
package com.huawei.hms.audioeditor.ui.common;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

class AudioEditorObserver implements Observer {
    final BaseFragment fragment;

    AudioEditorObserver(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onChanged(Object t) {
        fragment.audioEditor = (HuaweiAudioEditor) t;
    }
}

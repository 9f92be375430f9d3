/*
 * Reads the fade-in and fade-out lengths of the selected audio asset into fields the UI can query,
 * and returns the editor's selected duration. loadFadeInfo must run after setEditor and before
 * getFadeIn or getFadeOut. With no asset selected, the previous values are kept, starting at 0.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;

public class FadeViewModel extends AndroidViewModel {

    private EditPreviewViewModel editor;

    private int fadeInMs;

    private int fadeOutMs;

    public FadeViewModel(@NonNull Application application) {
        super(application);
    }

    public long loadFadeInfo() {
        HAEAudioAsset asset = (HAEAudioAsset) editor.getSelectedAsset();
        if (asset != null) {
            fadeInMs = asset.getFadeInTimeMs();
            fadeOutMs = asset.getFadeOutTimeMs();
        }
        return editor.getSelectedDuration();
    }

    public void setEditor(EditPreviewViewModel editor) {
        this.editor = editor;
    }

    public int getFadeIn() {
        return fadeInMs;
    }

    public int getFadeOut() {
        return fadeOutMs;
    }
}

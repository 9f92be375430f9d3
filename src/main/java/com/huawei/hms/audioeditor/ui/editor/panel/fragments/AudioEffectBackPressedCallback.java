package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.activity.OnBackPressedCallback;

import com.huawei.hms.audioeditor.ui.R;

/**
 * Back from the effect panel returns to the edit menu (when the callback is enabled).
 */
class AudioEffectBackPressedCallback extends OnBackPressedCallback {
    final AudioEffectFragment fragment;

    AudioEffectBackPressedCallback(AudioEffectFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.navController.navigate(R.id.audioEditMenuFragment);
    }
}

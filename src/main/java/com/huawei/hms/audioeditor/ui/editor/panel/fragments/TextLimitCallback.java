/*
 * Shows a toast with the locale-formatted limit each time the input filter cuts text.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.content.Context;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;

/**
 * Tells the user that the text-to-speech input is full.
 */
class TextLimitCallback implements TextLimitHelper.Callback {
    private final AudioTextToSpeechPanelFragment fragment;

    TextLimitCallback(AudioTextToSpeechPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLimitReached(Context context, int maxLength) {
        // No toast is shown without a context or once the panel is no longer added, so a late call
        // shows nothing.
        if (context != null && fragment.isAdded()) {
            ToastUtils.makeText(context, context.getString(R.string.text_to_speech_limit, DigitalLocal.format(maxLength)))
                .show();
        }
    }
}

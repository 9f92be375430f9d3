/*
 * Rewrites the text-to-speech counter after each edit, using the text's length and
 * TextLimitHelper.MAX_LENGTH. Because of this, the counter and the input filter share one limit.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;

/**
 * Keeps the text-to-speech panel's counter ("length/500") up to date.
 */
class ContentTextWatcher implements TextWatcher {
    private final AudioTextToSpeechPanelFragment fragment;

    ContentTextWatcher(AudioTextToSpeechPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String length = DigitalLocal.format(s.length());
        String limit = DigitalLocal.format(TextLimitHelper.MAX_LENGTH);
        // Both numbers are locale-formatted. In an RTL layout the string is built with the limit
        // first; otherwise 12 typed characters show as 12/500.
        fragment.countView.setText(DensityUtils.isRtlLayout() ? limit + "/" + length : length + "/" + limit);
    }
}

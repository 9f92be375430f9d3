/*
 * Runs the search panel's search for the current text when the keyboard reports its search action.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches the typed text.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    private final AudioMaterialSearchPanelFragment fragment;

    EditorActionListener(AudioMaterialSearchPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the default handling, while returning
        // true marks the search key as handled.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        fragment.search(fragment.searchEdit.getText().toString());
        return true;
    }
}

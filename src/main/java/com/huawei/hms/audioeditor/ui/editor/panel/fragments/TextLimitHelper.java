/*
 * Installs a length filter of MAX_LENGTH characters on the text-to-speech EditText and calls the
 * callback whenever the filter cuts input. setCallback can be called later; until then, cuts go
 * unreported.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Holds the text-to-speech input to MAX_LENGTH characters; input cut by the limit is reported to
 * the callback.
 */
class TextLimitHelper {
    static final int MAX_LENGTH = 500;

    private final Context context;

    private Callback callback;

    TextLimitHelper(EditText editText, Context context) {
        this.context = context;
        // setFilters replaces any filters the EditText had before.
        editText.setFilters(new InputFilter[] {new LimitFilter()});
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void onLimitReached(Context context, int maxLength);
    }

    private final class LimitFilter extends InputFilter.LengthFilter {
        LimitFilter() {
            super(MAX_LENGTH);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // LengthFilter returns null when the input fits and otherwise returns the part it
            // keeps. For example, with 498 characters present and 5 pasted, it returns the first
            // 2, so the callback fires.
            CharSequence result = super.filter(source, start, end, dest, dstart, dend);
            if (result != null && callback != null) {
                callback.onLimitReached(context, MAX_LENGTH);
            }
            return result;
        }
    }
}

package com.huawei.hms.audioeditor.ui.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.fragment.app.DialogFragment;

import com.huawei.hms.audioeditor.ui.R;

/**
 * Before a cloud function off Wi-Fi: warns that it uses mobile data and asks whether to go on,
 * with "don't remind me again".
 */
public class SoundSeparationTipsDialog extends DialogFragment {
    private final OnTipsListener listener;

    public SoundSeparationTipsDialog() {
        this(null);
    }

    public SoundSeparationTipsDialog(OnTipsListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CheckBox notAgain = new CheckBox(requireContext());
        notAgain.setText(R.string.audio_tips_not_again);
        return new AlertDialog.Builder(requireContext())
            .setMessage(R.string.audio_tips_mobile_data)
            .setView(notAgain)
            .setPositiveButton(R.string.audio_editor_ok, (dialog, which) -> {
                if (listener != null) {
                    listener.onTips(true, notAgain.isChecked());
                }
            })
            .setNegativeButton(R.string.audio_editor_cancel, (dialog, which) -> {
                if (listener != null) {
                    listener.onTips(false, notAgain.isChecked());
                }
            })
            .create();
    }

    /**
     * The answer: go on or not, and whether the reminder is to stay off from now on.
     */
    public interface OnTipsListener {
        void onTips(boolean go, boolean notTipsAgain);
    }
}

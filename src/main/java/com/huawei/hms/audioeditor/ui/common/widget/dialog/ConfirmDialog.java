package com.huawei.hms.audioeditor.ui.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.hms.audioeditor.ui.R;

/**
 * A question with OK and Cancel; the answer goes to the listener (dismissing it answers nothing).
 * Recreated after a restart, it keeps its message and answers the host activity.
 */
public class ConfirmDialog extends DialogFragment {
    private OnConfirmListener listener;

    public ConfirmDialog() {
    }

    public ConfirmDialog(String message, OnConfirmListener listener) {
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (listener == null) {
            listener = (OnConfirmListener) requireActivity();
        }
        return new AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString("message"))
            .setPositiveButton(R.string.audio_editor_ok, (dialog, which) -> listener.onConfirm(true))
            .setNegativeButton(R.string.audio_editor_cancel, (dialog, which) -> listener.onConfirm(false))
            .create();
    }

    /**
     * The answer: true for OK, false for Cancel.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean confirmed);
    }
}

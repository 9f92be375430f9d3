/*
 * Asks the user for a new name. newInstance stores a title and a starting name under "title" and
 * "msg", and initView puts them into the title view and the input field. Confirming passes the
 * trimmed input to an OnNameConfirmListener set by the caller. Cancel dismisses the dialog, but
 * confirm does not dismiss it.
 */
package com.sollalia.watermark.app.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedex.common.module.dialog.BaseDialog;
import com.sollalia.watermark.app.util.StringUtils;

import holder.ViewHolder;

public class ResetNameDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return 2131558707;
    }

    /**
     * Receives the trimmed, non-empty name when the user confirms.
     */
    public interface OnNameConfirmListener {
        void onConfirm(String newName);
    }

    private TextView titleView;
    private EditText nameInput;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnNameConfirmListener listener;

    public static ResetNameDialog newInstance(String title, String msg) {
        ResetNameDialog dialog = new ResetNameDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnNameConfirmListener(OnNameConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        titleView = (TextView) holder.getView(2131364391);
        nameInput = (EditText) holder.getView(2131362514);
        cancelButton = (TextView) holder.getView(2131364234);
        confirmButton = (TextView) holder.getView(2131364243);

        if (this.getArguments() != null) {
            String title = this.getArguments().getString("title");
            String msg = this.getArguments().getString("msg");
            if (StringUtils.isNotEmpty(title)) {
                titleView.setText(title);
            }
            // Preselecting the prefilled name lets typing replace it at once. selectAllOnFocus
            // selects it again whenever the field regains focus.
            if (StringUtils.isNotEmpty(msg)) {
                nameInput.setText(msg);
                nameInput.setSelectAllOnFocus(true);
                nameInput.selectAll();
            }
        }

        cancelButton.setOnClickListener(view -> {
            this.onCancelClick(view);
        });
        confirmButton.setOnClickListener(view -> {
            this.onConfirmClick(view);
        });
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onConfirmClick(View view) {
        String newName = nameInput.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and leaves the dialog open without calling
        // the listener. For example, "   " trims to "".
        if (StringUtils.isEmpty(newName)) {
            Toast.makeText(this.context, "请输入新名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // If no listener is set, a valid confirm has no visible effect and the dialog stays open.
        if (listener != null) {
            listener.onConfirm(newName);
        }
    }
}

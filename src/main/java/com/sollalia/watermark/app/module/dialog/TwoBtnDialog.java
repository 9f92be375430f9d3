/*
 * A confirm/cancel dialog that takes its title, message and two button labels from its argument
 * bundle. newInstance stores the four strings. initView copies each non-empty one onto its view,
 * so the layout defaults stay for the rest. The dialog handles both button clicks itself: cancel
 * just dismisses, and sure calls the OnConfirmListener, if one is set, then dismisses.
 */
package com.sollalia.watermark.app.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldedex.common.module.dialog.BaseDialog;
import com.sollalia.watermark.app.util.StringUtils;

import holder.ViewHolder;

public class TwoBtnDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private TextView sureButton;
    private TextView cancelButton;
    private OnConfirmListener listener;

    @Override
    public int getLayoutId() {
        return 2131558712;
    }

    public static TwoBtnDialog newInstance(String title, String msg, String sure) {
        // Passes an empty cancel label, which initView skips, so the cancel button keeps its
        // layout text.
        return newInstance(title, msg, sure, "");
    }

    public static TwoBtnDialog newInstance(String title, String msg, String sure, String cancel) {
        TwoBtnDialog dialog = new TwoBtnDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("sure", sure);
        args.putString("cancel", cancel);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        String title = this.getArguments().getString("title");
        String msg = this.getArguments().getString("msg");
        String sure = this.getArguments().getString("sure");
        String cancel = this.getArguments().getString("cancel");

        titleView = (TextView) holder.getView(2131364391);
        messageView = (TextView) holder.getView(2131364357);
        sureButton = (TextView) holder.getView(2131364243);
        cancelButton = (TextView) holder.getView(2131364234);

        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }

        if (StringUtils.isNotEmpty(msg)) {
            messageView.setText(msg);
        }

        if (StringUtils.isNotEmpty(sure)) {
            sureButton.setText(sure);
        }

        if (StringUtils.isNotEmpty(cancel)) {
            cancelButton.setText(cancel);
        }

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids compared here match the two views given this listener in initView, and any other
        // id is ignored.
        if (id == 2131364234) {
            dismiss();
        } else if (id == 2131364243) {
            // Even without a listener, the sure button still closes the dialog.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The callback takes no arguments, so callers learn only that the sure button was pressed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}

/*
 * Presents two option views and a close view. The option views report clicks through the inherited
 * clickListener, and the close view dismisses the dialog directly without notifying that listener.
 * newInstance gives the dialog an empty argument bundle.
 */
package com.sollalia.watermark.app.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldedex.common.module.dialog.BaseDialog;

import holder.ViewHolder;

public class FeedBackDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return 2131558699;
    }

    /**
     * These hold views looked up in initView, so they stay null until that has run.
     */
    private TextView optionAView;
    private TextView optionBView;
    private TextView closeView;

    public static FeedBackDialog newInstance() {
        FeedBackDialog from = new FeedBackDialog();
        from.setArguments(new Bundle());
        return from;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        optionAView = (TextView) holder.getView(2131364242);
        optionBView = (TextView) holder.getView(2131364236);
        closeView = (TextView) holder.getView(2131364234);

        optionAView.setOnClickListener(this.clickListener);
        optionBView.setOnClickListener(this.clickListener);
        closeView.setOnClickListener(view -> {
            this.onClose(view);
        });

    }

    private void onClose(View view) {
        dismiss();
    }
}

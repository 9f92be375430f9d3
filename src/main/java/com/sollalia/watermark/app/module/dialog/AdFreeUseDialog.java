/*
 * Shows a dialog where two views pass their clicks to the clickListener inherited from the base
 * class, and a third view just closes the dialog; newInstance creates it with an empty argument
 * bundle.
 */
package com.sollalia.watermark.app.module.dialog;

import android.os.Bundle;
import android.view.View;

import com.caldedex.common.module.dialog.BaseDialog;

import holder.ViewHolder;

public class AdFreeUseDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return 2131558690;
    }

    @Override
    public void initView(ViewHolder holder, final BaseDialog dialog) {
        holder.getView(2131364302).setOnClickListener(this.clickListener);
        holder.getView(2131364318).setOnClickListener(this.clickListener);
        // This view is handled here instead of through the inherited listener, so pressing it
        // closes the dialog and reports nothing.
        holder.getView(2131362849).setOnClickListener(view -> {
            this.dismissOnClick(view);
        });
    }

    private void dismissOnClick(View view) {
        this.dismiss();
    }

    public static AdFreeUseDialog newInstance() {
        AdFreeUseDialog instance = new AdFreeUseDialog();
        instance.setArguments(new Bundle());
        return instance;
    }
}

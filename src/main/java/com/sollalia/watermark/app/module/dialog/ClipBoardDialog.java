/*
 * Displays a text passed in at creation and lets two views report clicks through the inherited
 * clickListener. newInstance stores the text under "dialog_copy_info", initView reads it back into
 * infoView, and setInfo can replace the text later while the dialog is showing.
 */
package com.sollalia.watermark.app.module.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.caldedex.common.module.dialog.BaseDialog;
import com.sollalia.watermark.app.util.StringUtils;

import holder.ViewHolder;

public class ClipBoardDialog extends BaseDialog {
    private TextView infoView;

    @Override
    public int getLayoutId() {
        return 2131558692;
    }

    public static ClipBoardDialog newInstance(String info) {
        ClipBoardDialog dialog = new ClipBoardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_copy_info", info);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        Bundle mArgs = getArguments();

        infoView = (TextView) holder.getView(2131364296);
        if (mArgs != null) {
            String info = mArgs.getString("dialog_copy_info");
            // A null or empty text leaves whatever text the layout already gives the view.
            if (StringUtils.isNotEmpty(info)) {
                infoView.setText(info);
            }
        }
        holder.getView(2131364233).setOnClickListener(this.clickListener);
        holder.getView(2131364234).setOnClickListener(this.clickListener);
    }

    public void setInfo(String info) {
        // Updates made while the dialog is hidden are dropped, not queued, so a later showing
        // keeps the old text.
        if (!isDialogVisible()) { //展示时才去更新内容
            return;
        }
        infoView.setText(info);
    }

    public boolean isDialogVisible() {
        return isVisible();
    }
}

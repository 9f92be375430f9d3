/*
 * Click listener that HeaderFooterAdapter wraps in OnClickRepeatedListener and attaches to each
 * data row, keeping that adapter and holder.
 */
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final HeaderFooterAdapter adapter;
    final RViewHolder holder;

    ItemClickListener(HeaderFooterAdapter headerFooterAdapter, RViewHolder rViewHolder) {
        this.adapter = headerFooterAdapter;
        this.holder = rViewHolder;
    }

    @Override
    public void onClick(View v) {


    }
}

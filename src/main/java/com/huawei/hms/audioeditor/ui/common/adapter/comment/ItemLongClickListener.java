/*
 * Long-click listener set on each data row by HeaderFooterAdapter; onLongClick returns false, so
 * the long press is reported as not consumed.
 */
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final HeaderFooterAdapter adapter;
    final RViewHolder holder;

    ItemLongClickListener(HeaderFooterAdapter headerFooterAdapter, RViewHolder rViewHolder) {
        this.adapter = headerFooterAdapter;
        this.holder = rViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;

    }
}

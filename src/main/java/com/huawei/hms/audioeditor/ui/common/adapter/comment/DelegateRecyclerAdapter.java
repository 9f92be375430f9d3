/*
 * Adapter for one row layout: the constructor registers one AdapterDelegateWrapper under view type
 * 0, so every data row is inflated from layoutId and bound through the subclass's convert.
 */
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import android.content.Context;

import java.util.List;

public abstract class DelegateRecyclerAdapter<T> extends HeaderFooterAdapter<T> {
    public DelegateRecyclerAdapter(Context context, List<T> list, int layoutId) {
        super(context, list);
        AdapterDelegateWrapper adapterDelegateWrapper = new AdapterDelegateWrapper(this, layoutId);
        this.delegateManager.addDelegate(adapterDelegateWrapper);
    }

    protected abstract void convert(RViewHolder viewHolder, T t, int dataPosition, int convertPosition);
}

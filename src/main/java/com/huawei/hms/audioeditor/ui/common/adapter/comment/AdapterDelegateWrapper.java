/*
 * Single delegate that claims every item and forwards binding to its DelegateRecyclerAdapter's
 * convert; viewType actually holds the layout id that HeaderFooterAdapter inflates for new rows.
 */
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

/**
 * 为AdapteDelegate代理
 */
class AdapterDelegateWrapper implements ItemViewDelegate {
    final DelegateRecyclerAdapter adapter;
    final int viewType;

    AdapterDelegateWrapper(DelegateRecyclerAdapter delegateRecyclerAdapter, int layoutId) {
        this.adapter = delegateRecyclerAdapter;
        this.viewType = layoutId;
    }

    @Override
    public void convert(RViewHolder viewHolder, Object obj, int dataPosition, int convertPostion) {
        this.adapter.convert(viewHolder, obj, dataPosition, convertPostion);
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        return true;
    }
}

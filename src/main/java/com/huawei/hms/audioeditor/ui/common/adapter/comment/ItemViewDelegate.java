package com.huawei.hms.audioeditor.ui.common.adapter.comment;

/**
 * Binds one kind of item of a DelegateRecyclerAdapter.
 *
 * @param <T> the item's data
 */
public interface ItemViewDelegate<T> {
    /**
     * Binds item (at dataPosition of the data, convertPosition of the list) to the holder's views.
     */
    void convert(RViewHolder holder, T item, int dataPosition, int convertPosition);

    /**
     * Whether this delegate binds the item at position.
     */
    boolean isForViewType(T item, int position);
}

package com.huawei.hms.audioeditor.ui.common.listener;

/**
 * A click on the item at position of a list, with its data.
 *
 * @param <T> the item's data
 */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);
}

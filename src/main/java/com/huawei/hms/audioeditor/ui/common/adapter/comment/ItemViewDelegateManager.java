/*
 * Registry of item delegates keyed by registration order: the first one added gets view type 0,
 * the next gets 1, and so on. HeaderFooterAdapter asks it for a data row's view type, for the
 * delegate behind a type when creating holders, and to bind items. Type lookup and binding cast
 * the stored delegates to AdapterDelegateWrapper.
 */
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import androidx.collection.SparseArrayCompat;

/**
 * Item proxy manager class
 */
public class ItemViewDelegateManager<T> {
    /**
     * 存储SparseArray数组对象
     */
    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat();

    public int getItemCount() {
        return delegates.size();
    }

    /**
     * 将传入的itemViewDelegate放入SparseArray集合
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // The key is the current size, so a null delegate is skipped without using up a key, and
        // the next delegate takes that key.
        int viewType = delegates.size();
        if (itemViewDelegate != null) {
            delegates.put(viewType, itemViewDelegate);
        }
        return this;
    }

    /**
     * 通过位置检查ItemViewDelegate
     *
     * @return ItemView类型
     */
    public int getItemViewType(T item, int position) {
        // Always the last-added delegate's key, whatever the item; with the single delegate that
        // DelegateRecyclerAdapter registers, this is 0. An empty manager throws instead.
        int viewType = delegates.size() - 1;
        if (viewType < 0) {
            throw new IllegalArgumentException(
                    "No ItemViewDelegate added that matches position=" + position + " in data source");
        }
        ((AdapterDelegateWrapper) delegates.valueAt(viewType)).isForViewType(item, position);
        return delegates.keyAt(viewType);
    }

    /**
     * 通过视图类型分配ItemViewDelegate
     *
     * @param viewType 视图类型
     */
    public ItemViewDelegate getDelegate(int viewType) {
        // Returns null for a key that was never registered.
        return delegates.get(viewType);
    }

    /**
     * 自适应绑定视图和数据
     *
     * @param holder         数据加载器
     * @param data           数据源
     * @param dataPosition   数据存储位置
     * @param convertPostion 相对于viewHolder绑定视图的位置
     */
    public void convert(RViewHolder holder, T data, int dataPosition, int convertPostion) {
        int delegatesCount = delegates.size();
        if (delegatesCount <= 0) {
            throw new IllegalArgumentException(
                    "No ItemViewDelegateManager added that matches position=" + convertPostion + " in data source");
        }
        // Binding uses the delegate at index 0, the first registered, while getItemViewType picks
        // the last; both are the same when only one is registered.
        AdapterDelegateWrapper delegate = (AdapterDelegateWrapper) delegates.valueAt(0);
        delegate.isForViewType(data, convertPostion);
        delegate.convert(holder, data, dataPosition, convertPostion);
    }
}

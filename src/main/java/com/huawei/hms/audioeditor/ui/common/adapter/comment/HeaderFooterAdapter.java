/*
 * RecyclerView adapter that places header views before the data items and footer views after them,
 * with each header and footer stored in a SparseArray under its own view type. Data rows get their
 * view type, holder and binding from the delegate manager. Header and footer rows reuse their
 * stored views and are never bound. Incoming positions are adapter positions; subtracting the
 * header count gives the index into items.
 */
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

import java.util.List;

/**
 * 首尾适配器
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter {

    // 头部View集合
    private SparseArray<View> headerViews = new SparseArray<>();
    // 尾部View集合
    private SparseArray<View> footerViews = new SparseArray<>();

    protected List<T> items;

    protected Context context;
    /**
     * 声明代理管理器
     */
    public ItemViewDelegateManager delegateManager;

    /**
     * 构造方法给适配器的context，items初始化管理器
     */
    public HeaderFooterAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.delegateManager = new ItemViewDelegateManager();
    }

    /**
     * 检查底部
     *
     * @param position 位置
     */
    private boolean isFooter(int position) {
        int dataItemCount = getDataCount();
        // Example with 2 headers, 5 items and 1 footer: positions 0-1 are headers, 2-6 are data,
        // and 7 and above are footers.
        if (position >= dataItemCount + headerViews.size()) {
            return true;
        }
        return false;
    }

    /**
     * 检查顶部
     */
    private boolean isHeader(int position) {
        if (position < headerViews.size()) {
            return true;
        }
        return false;
    }

    /**
     * 获取数据数量
     */
    public int getDataCount() {
        // Works out to items.size(), since getItemCount adds exactly the two header and footer
        // counts back.
        return getItemCount() - headerViews.size() - footerViews.size();
    }

    /**
     * 获取数据项的数量
     */
    @Override
    public int getItemCount() {
        int itemCount = items.size() + headerViews.size() + footerViews.size();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return headerViews.keyAt(position);
        }
        if (isFooter(position)) {
            // Index into footerViews: in the example, position 7 gives 7 - 5 - 2 = 0.
            int viewType = position - getDataCount() - headerViews.size();
            return footerViews.keyAt(viewType);
        }

        // Position 4 in the example maps to items index 2.
        int dataPosition = position - headerViews.size();


        //需要支持手动管理类型，需要delegateManager的个数大于0，进入管理者的方法进行判断
        boolean isDelegateManager = delegateManager.getItemCount() > 0;
        if (isDelegateManager) {
            //能够分配，通过分配器返回视图类型
            return delegateManager.getItemViewType(items.get(dataPosition), dataPosition);
        } else {
            //无法分配，调用父类
            return super.getItemViewType(dataPosition);
        }
    }

    /**
     * 视图绑定上
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is built by RViewHolder.get in onCreateViewHolder, so the cast holds.
        RViewHolder rViewHolder = (RViewHolder) holder;
        // 判断是否是头部
        boolean isHeader = isHeader(position);
        // 判断是否是底部
        boolean isFooter = isFooter(position);
        //如果是头部或者底部不做处理
        if (isHeader || isFooter) {
            return;
        }
        // 获取数据项中的位置
        position = position - headerViews.size();
        //获取对应的item
        T item = items.get(position);
        //委托给代理管理器进行绑定
        delegateManager.convert(rViewHolder, item, position, rViewHolder.getAdapterPosition());
    }

    /**
     * 将我们上面分配的类型加载上面相关的视图以及绑定点击和长点击事件
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer keys are checked before the delegates, so a header or footer key equal
        // to a delegate's view type would take that type over.
        View view;
        //如果是头部
        if (headerViews.indexOfKey(viewType) >= 0) {
            //获取头部View
            view = headerViews.get(viewType);
            return RViewHolder.get(context, view);
        }
        //如果是尾部
        if (footerViews.indexOfKey(viewType) >= 0) {
            //获取尾部View
            view = footerViews.get(viewType);
            return RViewHolder.get(context, view);
        }
        //如果没有够找到相应的类型，使用分配代理器分配到相应的适配器中进行加载
        AdapterDelegateWrapper delegate = (AdapterDelegateWrapper) delegateManager.getDelegate(viewType);
        // Delegates must be AdapterDelegateWrapper instances, whose viewType field carries the
        // layout id to inflate.
        int layoutId = delegate.viewType;
        RViewHolder holder = RViewHolder.get(context, parent, layoutId);

        //bind 点击事件
        holder.getCovertView().setOnClickListener(new OnClickRepeatedListener(new ItemClickListener(this, holder)));
        //bind 长按事件
        holder.getCovertView().setOnLongClickListener(new ItemLongClickListener(this, holder));

        return holder;
    }
}

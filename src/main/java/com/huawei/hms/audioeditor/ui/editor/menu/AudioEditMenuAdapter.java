/*
 * Binds editor menu entries to text rows that show an icon above the label, and reports taps to a
 * listener with the tapped entry and its adapter position. The list is held by reference, not
 * copied. updateItems only swaps that reference, so the caller must call notifyDataSetChanged
 * itself, as the menu fragment does. The holder is an inner class, so each tap reads the adapter's
 * current list and listener.
 */
package com.huawei.hms.audioeditor.ui.editor.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.MenuItemBean;

import java.util.List;

/**
 * 编辑主菜单的列表视图适配器
 *
 */
public class AudioEditMenuAdapter extends RecyclerView.Adapter {
    private List<MenuItemBean> menuItems;

    private Context context;

    private MenuItemClickListener listener;

    /**
     * AudioEditMenuAdapter
     *
     */
    public AudioEditMenuAdapter(Context context, List<MenuItemBean> items, MenuItemClickListener listener) {
        this.context = context;
        this.menuItems = items;
        this.listener = listener;
    }

    /**
     * updateItems
     *
     */

    public void updateItems(List<MenuItemBean> menuItems) {
        // No notification is sent here; rows keep showing old data until the caller notifies the
        // adapter.
        this.menuItems = menuItems;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any items are loaded.
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        AudioEditMenuViewHolder audioEditMenuViewHolder = (AudioEditMenuViewHolder) holder;
        audioEditMenuViewHolder.mMenuItemTv.setText(menuItems.get(i).getMenuName());
        // The drawable resource id is taken from getMenuOrder() and placed in the top slot, above
        // the label text.
        audioEditMenuViewHolder.mMenuItemTv.setCompoundDrawablesWithIntrinsicBounds(null,
                context.getResources().getDrawable(menuItems.get(i).getMenuOrder()), null, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_audio_edit_menu, parent, false);
        return new AudioEditMenuViewHolder(itemView);
    }

    public class AudioEditMenuViewHolder extends RecyclerView.ViewHolder {
        private TextView mMenuItemTv;

        public AudioEditMenuViewHolder(@NonNull View itemView) {
            super(itemView);

            mMenuItemTv = itemView.findViewById(R.id.tv_menu_item);

            mMenuItemTv.setOnClickListener(v -> {
                // getAdapterPosition returns a negative value when the holder is not bound or its
                // removal is pending; the guard drops taps in that window so the list is never
                // indexed with -1.
                if (listener != null && getAdapterPosition() >= 0) {
                    listener.onItemClick(menuItems.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

    /**
     * MenuItemClickListener
     *
     */
    public interface MenuItemClickListener {
        /**
         * onItemClick
         *
         */
        void onItemClick(MenuItemBean menuType, int position);
    }
}

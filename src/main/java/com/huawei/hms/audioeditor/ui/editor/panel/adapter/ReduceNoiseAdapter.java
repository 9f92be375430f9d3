/*
 * Shows a row of noise-reduction toggles, each drawn as an icon with a label and a frame that
 * marks the checked item. The list is held by reference, so setNoiseReduceEnabled flips the
 * checked flags on the caller's own ItemStateBean objects and then redraws every row. A tap on an
 * icon goes through the ViewHolder, which finds its current adapter position and hands that
 * position and its bean to the ItemClickListener given at construction.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.ItemStateBean;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

import java.util.List;

/**
 * The noise-reduction options: item 0 is off, item 1 is on. An item's index is its icon.
 */
public class ReduceNoiseAdapter extends RecyclerView.Adapter<ReduceNoiseAdapter.ItemViewHolder> {
    private final Context context;

    private final ItemClickListener<ItemStateBean> itemClickListener;

    /**
     * Not final, because setItems swaps the reference; getItemCount treats null as an empty list.
     */
    private List<ItemStateBean> items;

    public ReduceNoiseAdapter(Context context, List<ItemStateBean> items, ItemClickListener<ItemStateBean> itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the reference changes and no notify call is made here, so rows already on screen keep
     * their old binding until something notifies.
     */
    public void setItems(List<ItemStateBean> items) {
        this.items = items;
    }

    /**
     * Checks the "on" item when enabled, else the "off" item.
     */
    public void setNoiseReduceEnabled(boolean enabled) {
        // A null list has no rows to check, so nothing is changed or redrawn.
        if (items == null) {
            return;
        }
        // Item 1 is checked exactly when enabled is true. Trace: enabled true gives item 0 (false
        // == true) unchecked and item 1 (true == true) checked; enabled false gives the reverse.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked((i == 1) == enabled);
        }
        // Every row is redrawn because two rows change at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_adapter_voice_change_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemStateBean item = items.get(position);
        holder.labelView.setText(item.getLabel());
        // The checked state is shown by the frame drawable behind the icon, not by the icon
        // itself.
        holder.iconView.setBackground(ContextCompat.getDrawable(context, item.isChecked()
            ? R.drawable.audio_panel_list_item_corner_checked_style : R.drawable.audio_panel_list_item_corner_style));
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, item.getIndex()));
    }

    @Override
    public int getItemCount() {
        // Null items count as zero rows, so the adapter can be built before the list exists.
        return items == null ? 0 : items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView labelView;

        final ImageView iconView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_style);
            iconView = itemView.findViewById(R.id.iv_icon);
            // Only the icon takes taps, not the whole row, and each tap passes through
            // OnClickRepeatedListener with 500L.
            iconView.setOnClickListener(new OnClickRepeatedListener(this::onItemClick, 500L));
        }

        private void onItemClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
            // bound to a data position, such as during a layout change. The check below drops
            // those taps, any position past the end of the list, and every tap when no listener
            // was given.
            int position = getAdapterPosition();
            if (itemClickListener != null && position >= 0 && position < getItemCount()) {
                itemClickListener.onItemClick(position, items.get(position));
            }
        }
    }
}

/*
 * Holds environment choices as plain objects; tapping the icon on a row reports that row's
 * position and item to an ItemClickListener.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

import java.util.List;

/**
 * 环境适配器
 */
public class EnvironmentTypeAdapter extends RecyclerView.Adapter<EnvironmentTypeAdapter.VoiceTypeViewHolder> {

    /**
     * Items are stored as Object, so the listener receives them without a cast.
     */
    private List<Object> items;

    private ItemClickListener<Object> itemClickListener;

    class VoiceTypeViewHolder extends RecyclerView.ViewHolder {

        TextView mCommonStyleTv;

        ImageView mCommonIconIv;

        public VoiceTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommonStyleTv = itemView.findViewById(R.id.tv_style);
            mCommonIconIv = itemView.findViewById(R.id.iv_icon);
            initEvent();
        }

        private void onItemClick(View view) {
            // A tap is ignored when no listener is set, or when the position is -1 or past the end
            // of items, as can happen while a row is being removed.
            if (itemClickListener != null && items.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(getAdapterPosition(), items.get(getAdapterPosition()));
            }
        }

        private void initEvent() {
            // Each holder wires its icon once, at creation; the position is read at tap time, so a
            // recycled holder reports its current row.
            mCommonIconIv.setOnClickListener(new OnClickRepeatedListener(this::onItemClick, 500L));
        }
    }
}

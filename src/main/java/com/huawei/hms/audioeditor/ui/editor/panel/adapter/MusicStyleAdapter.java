/*
 * Shows music style choices as rows with an icon and a name; tapping a row's icon passes its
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
 * 配乐风格适配器
 */
public class MusicStyleAdapter extends RecyclerView.Adapter<MusicStyleAdapter.MusicStyleViewHolder> {
    /**
     * Items are plain objects, passed to the listener without a cast.
     */
    private List<Object> styles;

    private ItemClickListener<Object> itemClickListener;

    class MusicStyleViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommonIconIv;

        TextView mCommonStyleTv;

        public MusicStyleViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommonIconIv = itemView.findViewById(R.id.iv_icon);
            mCommonStyleTv = itemView.findViewById(R.id.tv_style);
            initEvent();
        }

        private void onItemClick(View view) {
            // Ignores a position of -1, which occurs while a row is being removed, and positions
            // past the end, so a stale tap does nothing.
            if (itemClickListener != null && styles.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(getAdapterPosition(), styles.get(getAdapterPosition()));
            }
        }

        private void initEvent() {
            // The listener is set once per holder; the position is looked up at tap time, so it
            // stays right after the holder is recycled.
            mCommonIconIv.setOnClickListener(new OnClickRepeatedListener(this::onItemClick, 500L));
        }
    }
}

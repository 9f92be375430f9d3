/*
 * Shows SoundFieldCommonStyleBean entries as rows with an icon and a name, and reports icon taps
 * to an ItemClickListener. updateSelectedEffect enables the entry whose style level matches a
 * given value and disables the rest. onBindViewHolder turns that flag into a checked or plain
 * background. The adapter reads and changes the list it was given, not a copy.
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
import com.huawei.hms.audioeditor.ui.bean.SoundFieldCommonStyleBean;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效适配器
 */
public class EffectTypeAdapter extends RecyclerView.Adapter {
    private Context context;

    private ItemClickListener<SoundFieldCommonStyleBean> itemClickListener;

    private List<SoundFieldCommonStyleBean> effectTypes;

    /**
     * The list is stored by reference, so setEffectTypes and updateSelectedEffect also change the
     * caller's list.
     */
    public EffectTypeAdapter(Context context, List<SoundFieldCommonStyleBean> effectTypes, ItemClickListener<SoundFieldCommonStyleBean> itemClickListener) {
        this.context = context;
        this.effectTypes = effectTypes;
        this.itemClickListener = itemClickListener;
    }

    /**
     * 更新选中的效果类型及其状态
     *
     * @param effectType 选中的效果类型的浮点数值，用于与当前效果列表中的效果进行比较。
     */
    public void updateSelectedEffect(float effectType) {
        for (int i = 0; i < effectTypes.size(); i++) {
            // 判断效果列表中的效果类型是否与传入的 effectType 相等
            if (Math.abs(effectTypes.get(i).getStyleLevel() - effectType) < 1e-07F) {
                effectTypes.get(i).setEnabled(true);
            } else {
                effectTypes.get(i).setEnabled(false);
            }
        }
        // Rebinds every row so the backgrounds follow the new flags.
        notifyDataSetChanged();
    }

    /**
     * 设置效果类型列表，并更新适配器的数据集。
     *
     * @param effectTypes 包含新的效果类型的列表
     */
    public void setEffectTypes(List<SoundFieldCommonStyleBean> effectTypes) {
        if (this.effectTypes == null) {
            this.effectTypes = new ArrayList<>();
        }
        // Refills the existing list object instead of replacing it; a null argument throws at
        // addAll, and nothing here notifies the RecyclerView, so rows show the new data only after
        // a later notify call.
        this.effectTypes.clear();
        this.effectTypes.addAll(effectTypes);
    }

    @Override
    public int getItemCount() {
        return effectTypes == null ? 0 : effectTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VoiceTypeViewHolder.
        VoiceTypeViewHolder viewHolder = (VoiceTypeViewHolder) holder;
        // 设置效果名称
        viewHolder.mCommonStyleTv.setText(effectTypes.get(position).getStyleName());
        // 根据是否选中设置不同的图标背景样式
        if (effectTypes.get(position).isEnabled()) {
            viewHolder.mCommonIconIv.setBackground(ContextCompat.getDrawable(context, R.drawable.audio_panel_list_item_corner_checked_style));
        } else {
            viewHolder.mCommonIconIv.setBackground(ContextCompat.getDrawable(context, R.drawable.audio_panel_list_item_corner_style));
        }
        // 设置效果图标
        viewHolder.mCommonIconIv.setImageDrawable(ContextCompat.getDrawable(context, effectTypes.get(position).getStyleIcon()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_adapter_voice_change_item, parent, false);
        return new VoiceTypeViewHolder(view);
    }

    class VoiceTypeViewHolder extends RecyclerView.ViewHolder {

        TextView mCommonStyleTv;

        ImageView mCommonIconIv;

        public VoiceTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommonStyleTv = itemView.findViewById(R.id.tv_style);
            mCommonIconIv = itemView.findViewById(R.id.iv_icon);
            initEvent();
        }

        /**
         * 点击某一项音效时，将其位置和数据通知给监听器
         *
         * @param view 被点击的视图
         */
        private void onItemClick(View view) {
            // getAdapterPosition returns -1 when the row has no current position, for example
            // while it is being removed, so the bounds check stops a stale tap from indexing
            // outside the list.
            if (itemClickListener != null && effectTypes.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(getAdapterPosition(), effectTypes.get(getAdapterPosition()));
            }
        }

        private void initEvent() {
            // Taps reach onItemClick through OnClickRepeatedListener, built with the value 500L,
            // not directly.
            mCommonIconIv.setOnClickListener(new OnClickRepeatedListener(this::onItemClick, 500L));
        }
    }
}

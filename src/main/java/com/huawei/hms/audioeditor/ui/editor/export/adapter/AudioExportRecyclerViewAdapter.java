/*
 * Shows a list of icon-and-label rows, pairing position i with iconResIds[i] and labels[i]. Both
 * arrays are copied when the adapter is built, so later changes by the caller do not reach the
 * list. The row count comes from the icon array alone, so the label array must be at least as
 * long. Each view holder looks up its row views and routes clicks on the row layout through
 * OnClickRepeatedListener to onItemClicked.
 */
package com.huawei.hms.audioeditor.ui.editor.export.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

/**
 * AudioExportRecyclerViewAdapter
 *
 */
public class AudioExportRecyclerViewAdapter extends RecyclerView.Adapter {

    private final Context context;

    private final String[] labels;

    private final int[] iconResIds;

    public AudioExportRecyclerViewAdapter(Context context, String[] labels, int[] iconResIds) {
        this.context = context;
        // clone makes a shallow copy of each array, so the caller can reuse or change its arrays
        // after construction.
        this.labels = labels.clone();
        this.iconResIds = iconResIds.clone();
    }

    @Override
    public int getItemCount() {
        // Only the icon array sets the count; if labels is shorter, binding a position past its
        // end throws ArrayIndexOutOfBoundsException.
        return iconResIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The icon is set as the image view's background from the drawable resource id at this
        // position, not as its image source.
        viewHolder.imageRecyclerViewLayoutAudioFormatItem.setBackground(
            context.getDrawable(iconResIds[position]));
        viewHolder.statusRecyclerViewLayoutAudioFormatItem.setText(labels[position]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_layout_audio_export_item, parent, false);
        // Holders are created without an item click listener; null is passed.
        return new ViewHolder(view,null);
    }

    /**
     * ViewHolder类，用于与xml各控件交互
     *
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearLayoutLayoutRecyclerViewLayoutAudioFormatItem;

        private ImageView imageRecyclerViewLayoutAudioFormatItem;

        private TextView statusRecyclerViewLayoutAudioFormatItem;

        /**
         * The three views are looked up before initListener runs, because initListener
         * dereferences the row layout and would throw if it were not found first.
         */
        private ViewHolder(@NonNull View itemView, final ExportItemClickListener onItemClickListener) {
            super(itemView);
            linearLayoutLayoutRecyclerViewLayoutAudioFormatItem = itemView.findViewById(R.id.linearLayout_recycler_view_layout_audio_export_item);
            imageRecyclerViewLayoutAudioFormatItem = itemView.findViewById(R.id.image_recycler_view_layout_audio_export_item);
            statusRecyclerViewLayoutAudioFormatItem = itemView.findViewById(R.id.status_recycler_view_layout_audio_export_item);

            initListener();
        }
        private ExportItemClickListener mOnItemClickListener;

        private void initListener() {
            linearLayoutLayoutRecyclerViewLayoutAudioFormatItem.setOnClickListener(new OnClickRepeatedListener(this::onItemClicked));
        }

        private void onItemClicked(View view) {

        }

    }
    public interface ExportItemClickListener {}
}

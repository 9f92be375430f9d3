/*
 * Binds MaterialsCutContent rows into a reusable RViewHolder built from whatever layout id the
 * caller passes. That layout must therefore hold the tv_name, tv_time, iv_icon, iv_downloading,
 * progress_bar_cycle, progress_bar and progress_value_text views that onBindViewHolder looks up.
 * Three pieces of state drive each row's look: selectedPosition colors the name, playPosition
 * swaps the music icon for the stop icon, and the downloading set hides the state icon behind a
 * spinning progress bar. The owner changes that state through the setters and receives taps
 * through OnItemClickListener.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of downloadable sounds / music: name, length, and the state icon (download, downloading,
 * use). The selected row's name is highlighted and the playing row shows the stop icon.
 */
public class SoundEffectAdapter extends RecyclerView.Adapter<RViewHolder> {
    private final Context context;

    /**
     * The caller's list, kept by reference; getItemCount still guards against a null list.
     */
    private final List<MaterialsCutContent> contents;

    private final int layoutId;

    /**
     * Holds content ids rather than positions, so a download stays marked while rows move. Because
     * it is a set, adding the same id twice is harmless.
     */
    private final Set<String> downloading = new HashSet<>();

    /**
     * -1 means no row is selected, since no row index matches it.
     */
    private int selectedPosition = -1;

    private int playPosition = -1;

    private OnItemClickListener listener;

    public SoundEffectAdapter(Context context, List<MaterialsCutContent> contents, int layoutId) {
        this.context = context;
        this.contents = contents;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only; redrawing the old and the new rows is left to the caller.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * -1: none plays. The old and the new playing rows are redrawn.
     */
    public void setPlayPosition(int playPosition) {
        // The old value is kept first so that both the row losing the stop icon and the row
        // gaining it are rebound. For example, moving from 2 to 5 rebinds rows 2 and 5, and moving
        // from 2 to -1 rebinds only row 2.
        int old = this.playPosition;
        this.playPosition = playPosition;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (playPosition >= 0) {
            notifyItemChanged(playPosition);
        }
    }

    /**
     * Marks the row by content id only; its spinner appears the next time the row is bound.
     */
    public void addDownloadMaterial(MaterialsCutContent content) {
        downloading.add(content.getContentId());
    }

    public void removeDownloadMaterial(String contentId) {
        downloading.remove(contentId);
    }

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RViewHolder.get(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull RViewHolder holder, int position) {
        MaterialsCutContent content = contents.get(position);
        holder.setText(R.id.tv_name, content.getContentName());
        holder.setText(R.id.tv_time, DateTimeUtil.formatLocalTime(content.getDuration()));
        holder.<TextView>getView(R.id.tv_name).setTextColor(ContextCompat.getColor(context,
            position == selectedPosition ? R.color.import_button_search : R.color.color_fff_86));
        holder.setImageResource(R.id.iv_icon,
            position == playPosition ? R.drawable.icon_recorder_stop : R.drawable.icon_main_menu_music);
        boolean isDownloading = downloading.contains(content.getContentId());
        ImageView stateIcon = holder.getView(R.id.iv_downloading);
        // While a download runs, the state icon is hidden and only the circular progress bar
        // shows.
        stateIcon.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        // Status 2 selects icon_chosen; every other status value selects icon_chose.
        stateIcon.setImageResource(content.getStatus() == 2 ? R.drawable.icon_chosen : R.drawable.icon_chose);
        holder.getView(R.id.progress_bar_cycle).setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        // This adapter only ever hides the linear progress bar and its value text; outside the
        // download state both are forced off so that recycled rows do not show them.
        if (!isDownloading) {
            holder.getView(R.id.progress_bar).setVisibility(View.GONE);
            holder.getView(R.id.progress_value_text).setVisibility(View.GONE);
        }
        // The listeners are set again on every bind and read the holder's position at tap time,
        // not at bind time, so they stay correct after rows move.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Both arguments passed here are the same adapter position.
                listener.onItemClick(holder.getAdapterPosition(), holder.getAdapterPosition());
            }
        });
        stateIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUseClick(holder.getAdapterPosition(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return contents == null ? 0 : contents.size();
    }

    public interface OnItemClickListener {
        /**
         * A row was tapped: its adapter position and its index in the data.
         */
        void onItemClick(int position, int dataPosition);

        /**
         * The row's state icon was tapped (use the material).
         */
        void onUseClick(int position, int dataPosition);
    }
}

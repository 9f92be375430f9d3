/*
 * Holds the row views for a sound-effects list: each ViewHolder finds its name, time, icon and
 * downloading views in the row layout, then attaches one click listener to the downloading view
 * and another to the icon, handing each listener the holder itself.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;

public class AddSoundEffectsAdapter extends RecyclerView.Adapter<AddSoundEffectsAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvTime;
        ImageView mIvIcon;
        ImageView mIvDownloading;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mIvDownloading = itemView.findViewById(R.id.iv_downloading);

            initEvent();
        }

        private void initEvent() {
            mIvDownloading.setOnClickListener(new DownloadClickListener(this));
            mIvIcon.setOnClickListener(new IconClickListener(this));
        }
    }
}

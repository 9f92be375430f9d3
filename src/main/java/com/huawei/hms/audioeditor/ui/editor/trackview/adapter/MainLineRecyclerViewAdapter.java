/*
 * Builds the editor's main track list from a TrackDataSource, where each item's type chooses a row
 * view. Track rows are TrackViewFrameLayouts whose children are WaveTrackViews, one for each audio
 * asset of the item's track. Binding reconciles those children with the track's asset list, first
 * by count and then by asset hash or uuid, so that recycled rows show the right audio. Row clicks
 * go to a TrackClickListener or reset the selected asset in the EditPreviewViewModel, which is
 * also passed to every view created here.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalLineView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalTrackView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackClickListener;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveTrackView;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.TrackDataSource;

import java.util.Iterator;
import java.util.List;

public class MainLineRecyclerViewAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private TrackClickListener trackClickListener;

    /**
     * Shared view model that is handed to every created view and used to reset the selected asset
     * uuid.
     */
    private EditPreviewViewModel trackRef;

    /**
     * Read on every count, id, type and bind call, so changes to it show once the adapter is
     * notified.
     */
    public TrackDataSource trackData;

    class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(@NonNull View view) {
            super(view);
            MainViewHolder holder = this;
            // OnClickRepeatedListener wraps the handler; both the item view and the clicked view
            // are passed on.
            view.setOnClickListener(new OnClickRepeatedListener(clickedView -> {
                holder.handleClick(view, clickedView);
            }));
        }

        /**
         * Only a NormalTrackView item reports its asset and adapter position, and only if a
         * listener is set. Any other row sets the view model's selected asset uuid to an empty
         * string.
         */
        private void handleClick(View itemView, View view) {
            if (itemView instanceof NormalTrackView) {
                if (trackClickListener != null) {
                    trackClickListener.onTrackClick(((NormalTrackView)itemView).getAsset(), getAdapterPosition());
                }
            } else {
                trackRef.setSelectedAssetUuid("");
            }
        }
    }

    public MainLineRecyclerViewAdapter(Activity activity, double d, TrackDataSource trackDataSource, EditPreviewViewModel editPreviewViewModel) {
        this.activity = activity;
        this.trackData = trackDataSource;
        this.trackRef = editPreviewViewModel;
    }

    // Removes views whose asset is no longer listed, then adds views for listed assets that have none.
    private void syncTrackViews(TrackViewFrameLayout TrackViewFrameLayout, List<HAEAsset> list) {
        // i advances only when a child is kept, because removeView shifts the next child into slot
        // i.
        int i = 0;
        while (i < TrackViewFrameLayout.getChildCount()) {
            WaveTrackView trackView = (WaveTrackView) TrackViewFrameLayout.getChildAt(i);
            boolean stale = true;
            for (int i3 = 0; i3 < list.size(); i3++) {
                HAEAsset iAsset = list.get(i3);
                // Views and assets are matched by asset hashCode here, not by uuid as in
                // removeTrackView.
                if (trackView.getAsset().hashCode() == iAsset.hashCode()) {
                    stale = false;
                }
            }
            if (stale) {
                TrackViewFrameLayout.removeView(TrackViewFrameLayout.getChildAt(i));
            } else {
                i++;
            }
        }
        // Example: with children for assets A and B and a list of B, C, D, the view for A is
        // removed and the view for B is kept. Views for C and D are then appended at the end,
        // giving B, C, D.
        for (int i4 = 0; i4 < list.size(); i4++) {
            HAEAsset iAsset2 = list.get(i4);
            boolean missing = true;
            for (int i5 = 0; i5 < TrackViewFrameLayout.getChildCount(); i5++) {
                if (((WaveTrackView) TrackViewFrameLayout.getChildAt(i5)).getAsset().hashCode() == iAsset2.hashCode()) {
                    missing = false;
                }
            }
            // New views get both the uuid and the asset cast to HAEAudioAsset, so the list may
            // hold only audio assets.
            if (missing) {
                WaveTrackView waveTrackView = new WaveTrackView(this.activity, this.trackRef);
                waveTrackView.setAssetUuid(iAsset2.getUuid());
                waveTrackView.setAudioAsset((HAEAudioAsset)iAsset2);
                TrackViewFrameLayout.addView(waveTrackView);
            }
        }
    }

    // Removes each view whose asset uuid is not in the list, then rebinds the rest.
    private void removeTrackView(TrackViewFrameLayout TracklineLayout, List<HAEAsset> list) {
        // i2 holds the index of a child whose uuid matched no asset, or -1 while none is pending.
        int i2 = -1;
        int i = 0;
        while (i < TracklineLayout.getChildCount()) {
            WaveTrackView TrackViewItem = (WaveTrackView) TracklineLayout.getChildAt(i);
            Iterator<HAEAsset> it = list.iterator();
            while (true) {
                // The iterator ran out without a uuid match, so this child is stale.
                if (!it.hasNext()) {
                    i2 = i;
                    break;
                }
                HAEAsset BaseAsset = it.next();
                if (TrackViewItem.getAssetUuid().equals(BaseAsset.getUuid())) {
                    break;
                }
            }
            // After a removal i stays the same because the next child moved into slot i; i2 is
            // reset for that child.
            if (i2 >= 0) {
                TracklineLayout.removeView(TracklineLayout.getChildAt(i2));
                i2 = -1;
            } else {
                i++;
            }
        }
        // Example: children with uuids a, b and c and a list of a and c leave children a and c,
        // which are then rebound in order to list entries 0 and 1.
        if (!list.isEmpty() && TracklineLayout.getChildCount() > 0) {
            updateTrackViews(TracklineLayout, list);
        }
    }

    private void updateTrackViews(TrackViewFrameLayout TracklineLayout, List<HAEAsset> list) {
        // Rebinds child i to list entry i and refreshes it. It needs at least as many assets as
        // children, or list.get throws the IndexOutOfBoundsException that onBindViewHolder
        // catches.
        for (int i = 0; i < TracklineLayout.getChildCount(); i++) {
            HAEAudioAsset audioAsset = (HAEAudioAsset) list.get(i);
            WaveTrackView wavePlayer = (WaveTrackView) TracklineLayout.getChildAt(i);
            wavePlayer.setAssetUuid(audioAsset.getUuid());
            wavePlayer.setAudioAsset(audioAsset);
            wavePlayer.refresh();
        }
    }

    public void setTrackClickListener(TrackClickListener TrackClickListener) {
        this.trackClickListener = TrackClickListener;
    }

    @Override
    public int getItemCount() {
        return this.trackData.getItems().size();
    }

    @Override
    public long getItemId(int i) {
        // A track with an id uses the id's hash as its item id; otherwise the position is used.
        if (this.trackData.getItems().get(i).track != null && this.trackData.getItems().get(i).track.id != null) {
            return this.trackData.getItems().get(i).track.id.hashCode();
        }
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // Data type 1 maps to view type 2, type 6 stays 6, and any other type becomes -1.
        int i2 = this.trackData.getItems().get(i).type;
        if (i2 != 1) {
            return i2 != 6 ? -1 : 6;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MainViewHolder mainViewHolder = (MainViewHolder) viewHolder;
        try {
            TrackDataSource.TrackItem itemData = this.trackData.getItems().get(i);
            View view = mainViewHolder.itemView;
            if (view instanceof NormalLineView) {
                ((NormalLineView) view).setLineData(this.trackData.getLineWidth(), this.trackData.getLineSpacing());
            }
            View view2 = mainViewHolder.itemView;
            if (view2 instanceof TrackViewFrameLayout) {
                TrackViewFrameLayout layout = (TrackViewFrameLayout) view2;
                // A recycled layout that last showed a different track index loses all its
                // children, so no wave views carry over between tracks.
                if (layout.getSelectedIndex() != itemData.track.index) {
                    layout.removeAllViews();
                }
                layout.setSelectedIndex(itemData.track.index);
                List<HAEAsset> list = itemData.track.assets;
                int trackType = layout.getTrackType();
                // The branch follows the layout's own track type, not the view type.
                if (trackType != 2) {
                    if (trackType == 6) {
                        if (layout.getChildCount() > list.size()) {
                            removeTrackView(layout, list);
                        } else if (layout.getChildCount() == list.size()) {
                            updateTrackViews(layout, list);
                        }
                        // After the count-based cleanup, every position up to the list size is
                        // rebuilt: the old child there is removed and a fresh WaveTrackView is
                        // inserted at the same index. Type 6 rows therefore recreate their wave
                        // views on each bind.
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            HAEAsset BaseAsset = list.get(i2);
                            layout.removeView(layout.getChildAt(i2));
                            WaveTrackView waveTrackView = new WaveTrackView(this.activity, this.trackRef);
                            waveTrackView.setAssetUuid(BaseAsset.getUuid());
                            waveTrackView.setAudioAsset((HAEAudioAsset) BaseAsset);
                            layout.addView(waveTrackView, i2);
                        }
                    }
                } else if (layout.getChildCount() > list.size()) {
                    removeTrackView(layout, list);
                } else if (layout.getChildCount() == list.size()) {
                    updateTrackViews(layout, list);
                } else {
                    syncTrackViews(layout, list);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            SmartLog.d("MainLineRecyclerViewAdapter", e.getMessage());
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // View type 1 gives a NormalLineView. Type 6 and any other type give a
        // TrackViewFrameLayout built with that type, and the last argument is 0 for type 6 and 1
        // otherwise.
        if (i != 1) {
            if (i != 6) {
                view = new TrackViewFrameLayout(this.activity, i, this.trackRef, 1);
            } else {
                view = new TrackViewFrameLayout(this.activity, 6, this.trackRef, 0);
            }
        } else {
            view = new NormalLineView(this.activity, this.trackRef);
        }
        return new MainViewHolder(view);
    }
}

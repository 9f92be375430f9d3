/*
 * Shows audio waveforms in a single row: one TrackViewFrameLayout whose children are
 * WaveMasterTrackView views, one per non-null asset given to setAssets. Each bind matches the
 * children to the asset list by uuid. It removes views whose asset is gone and inserts views for
 * new assets at the asset's index. It then pushes the asset at each index into the child at that
 * index and refreshes it. setAssets replaces the list and triggers that bind through
 * notifyDataSetChanged.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveMasterTrackView;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WaveTrackRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps its own list, and setAssets copies elements into it, so later changes to
     * the caller's list are not seen here.
     */
    private CopyOnWriteArrayList<HAEAudioAsset> assets = new CopyOnWriteArrayList<>();
    private Activity activity;
    private final WeakReference<EditPreviewViewModel> trackRef;
    private final EditPreviewViewModel editor;

    public WaveTrackRecyclerViewAdapter(Activity context, EditPreviewViewModel editorViewModel) {
        activity = context;
        trackRef = new WeakReference<>(editorViewModel);
        editor = trackRef.get();
    }

    /**
     * Null elements are copied too, but every step of the bind skips them.
     */
    public void setAssets(List<HAEAudioAsset> assets) {
        this.assets.clear();
        this.assets.addAll(assets);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is always one row, and the whole asset list lives inside that row's frame layout.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrackViewFrameLayout trackView = (TrackViewFrameLayout) holder.itemView;
        // Indexes of assets that have no track view yet
        List<Integer> addList = null;
        if (assets.size() > 0) {
            addList = new ArrayList<>();
            for (int i = 0; i < assets.size(); i++) {
                HAEAsset asset = assets.get(i);
                if (asset != null) {
                    // index stays i unless some child already shows this asset's uuid.
                    int index = i;
                    for (int j = 0; j < trackView.getChildCount(); j++) {
                        WaveMasterTrackView waveMasterTrackView = (WaveMasterTrackView) trackView.getChildAt(j);
                        if (asset.getUuid().equals(waveMasterTrackView.getAssetUuid())) {
                            index = -1;
                            break;
                        }
                    }
                    if (index >= 0) {
                        if (!addList.contains(index)) {
                            addList.add(index);
                        }
                    }
                }
            }
        }
        // Indexes of track views whose asset is gone
        List<Integer> removeList = null;
        if (trackView.getChildCount() > 0) {
            removeList = new ArrayList<>();
            for (int i = 0; i < trackView.getChildCount(); i++) {
                WaveMasterTrackView waveMasterTrackView = (WaveMasterTrackView) trackView.getChildAt(i);
                int index = i;
                // A child is kept if any non-null asset has its uuid, whatever that asset's
                // position, so a reordered list keeps its views and the last loop rebinds them by
                // index.
                for (HAEAsset asset : assets) {
                    if (asset != null) {
                        if (asset.getUuid().equals(waveMasterTrackView.getAssetUuid())) {
                            index = -1;
                            break;
                        }
                    }
                }
                if (index >= 0) {
                    if (!removeList.contains(index)) {
                        removeList.add(index);
                    }
                }
            }
        }
        if (removeList != null && removeList.size() > 0) {
            // Removal runs from the last child down, so each saved index still points at the same
            // child after later indexes have been removed.
            for (int i = trackView.getChildCount() - 1; i >= 0; i--) {
                if (removeList.contains(i)) {
                    View view = trackView.getChildAt(i);
                    trackView.removeView(view);
                }
            }
        }
        if (addList != null && addList.size() > 0) {
            // Indexes are inserted in ascending order, which puts each new view at its asset's
            // position. For example, with assets A, B, C and only B shown, A goes in at 0 giving
            // A, B, then C goes in at 2 giving A, B, C.
            for (int i = 0; i < assets.size(); i++) {
                if (addList.contains(i)) {
                    HAEAudioAsset audioAsset = assets.get(i);
                    if (audioAsset == null) {
                        continue;
                    }
                    WaveMasterTrackView waveMasterTrackView = new WaveMasterTrackView(activity, editor, Color.parseColor("#ff8981F7"), Color.parseColor("#8981F7"));
                    waveMasterTrackView.setAssetUuid(audioAsset.getUuid());
                    waveMasterTrackView.setWaveAsset(audioAsset);
                    waveMasterTrackView.setTrackListener(new WaveTrackListener(this));
                    trackView.addView(waveMasterTrackView, i);
                }
            }
        }

        // Child i is paired with asset i, and its uuid and asset are reset so each view follows
        // the list order before it is redrawn. Children past the end of the asset list, or whose
        // asset is null, are left as they are.
        for (int i = 0; i < trackView.getChildCount(); i++) {
            if (i >= assets.size()) {
                continue;
            }
            HAEAudioAsset audioAsset = assets.get(i);
            if (audioAsset == null) {
                continue;
            }
            WaveMasterTrackView waveMasterTrackView = (WaveMasterTrackView) trackView.getChildAt(i);
            waveMasterTrackView.setAssetUuid(audioAsset.getUuid());
            waveMasterTrackView.setWaveAsset(audioAsset);
            waveMasterTrackView.refreshTrack();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TrackViewFrameLayout trackView;
        // Creates the single frame layout that holds every wave view.
        trackView = new TrackViewFrameLayout(activity, editor, -1);
        return new MainViewHolder(trackView);
    }
}

/*
 * Builds the lane-head column of the track editor, with one row per TrackItem in the
 * TrackDataSource. Each row is a track view that holds a small off/on head while its lane has
 * assets. onCreateViewHolder picks the view class from the value getItemViewType returns.
 * onBindViewHolder then either creates the head through createLaneHead or refreshes an existing
 * one from the mute value of the HAEAudioLane, which it reads from the EditPreviewViewModel's
 * timeline. The head's buttons use SoundOffClickListener and SoundOnClickListener, which read
 * dataSource and trackListener straight from this adapter's package-visible fields.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalLineView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackClickListener;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.TrackDataSource;

import java.util.List;

public class SoundRecyclerViewAdapter extends RecyclerView.Adapter {
    private final Activity activity;

    /**
     * Read by the sound click listeners to look up the TrackItem at a row's position.
     */
    TrackDataSource dataSource;
    /**
     * Null until setTrackListener is called; while it is null, taps on the head buttons produce no
     * callback.
     */
    TrackClickListener trackListener;
    /**
     * Supplies the timeline whose lanes give each head its mute state.
     */
    EditPreviewViewModel editor;

    /**
     * Only the reference to dataSource is kept, so getItemCount and binding always see its current
     * list.
     */
    public SoundRecyclerViewAdapter(Activity activity, double longestSec,
                                    TrackDataSource dataSource, EditPreviewViewModel editor) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.editor = editor;
    }

    /**
     * Used both as the holder for whole rows and, in createLaneHead, to reach the head's two
     * buttons and two icons through its fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        // UI
        private final LinearLayout mOff;
        private final LinearLayout mOn;
        private final ImageView mImgOff;
        private final ImageView mImgOn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mOff = itemView.findViewById(R.id.audio_sound_off);
            mOn = itemView.findViewById(R.id.audio_sound_on);
            mImgOff = itemView.findViewById(R.id.img_off);
            mImgOn = itemView.findViewById(R.id.img_on);
        }
    }

    /**
     * Builds the head for a lane row. isMute 1 highlights the left (off) button, 3 highlights the
     * right (on) button, and any other value highlights neither. The position is fixed into the
     * click listeners here, and rebinding an existing head replaces them with the new position.
     */
    private LinearLayout createLaneHead(int isMute , final int position) {
        // The head is inflated without a parent, so its layout params are set here: 48dp by 20dp,
        // a 14dp top margin and 1px on the other sides.
        LinearLayout laneHead = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.lane_head_view, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(48.0F), DensityUtils.dpToPx(20.0F));
        layoutParams.setMargins(1,DensityUtils.dpToPx(14.0F),1,1);
        laneHead.setLayoutParams(layoutParams);
        // Wrapping the head in a holder gives typed access to its buttons and icons.
        final ViewHolder holder = new ViewHolder(laneHead);
        // Highlight the lane head button that matches the lane's mute state
        if (isMute == 1) {
            holder.mOff.setBackground(activity.getResources().getDrawable(R.drawable.lane_head_left_bg));
            holder.mOn.setBackground(null);
            holder.mImgOn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
            holder.mImgOff.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off));
        } else if (isMute == 3) {
            holder.mOff.setBackground(null);
            holder.mOn.setBackground(activity.getResources().getDrawable(R.drawable.lane_head_right_bg));
            holder.mImgOn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound1));
            holder.mImgOff.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
        }else {
            holder.mOff.setBackground(null);
            holder.mOn.setBackground(null);
            holder.mImgOn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
            holder.mImgOff.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
        }
        holder.mOff.setOnClickListener(new OnClickRepeatedListener(new SoundOffClickListener(this, position)));
        holder.mOn.setOnClickListener(new OnClickRepeatedListener(new SoundOnClickListener(this, position)));
        holder.itemView.setOnLongClickListener(new LaneHeadLongClickListener(this));
        return laneHead;
    }

    public void setTrackListener(TrackClickListener trackListener) {
        this.trackListener = trackListener;
    }

    /**
     * The list size is read on every call, so the row count follows the data source directly.
     */
    @Override
    public int getItemCount() {
        return dataSource.getTrackItems().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the lane's laneId when the item has lane info and an id; otherwise
        // it is the row position, so row 3 with no laneInfo gets id 3.
        long id = position;
        if (((TrackDataSource.TrackItem) dataSource.getTrackItems().get(position)).laneInfo != null
                && ((TrackDataSource.TrackItem) dataSource.getTrackItems().get(position)).laneInfo.laneId != null) {
            id = ((TrackDataSource.TrackItem) dataSource.getTrackItems().get(position)).laneInfo.laneId.hashCode();
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 1 maps to view type 2, type 6 stays 6, and any other type maps to -1.
        // onCreateViewHolder builds a TrackViewFrameLayout for each of these, passing 0 as the
        // last argument for 6 and 1 for the others.
        int itemViewType = ((TrackDataSource.TrackItem) dataSource.getTrackItems().get(position)).type;

        switch (itemViewType) {
            case 1:
                return 2;

            case 6:
                return 6;

            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // An IndexOutOfBoundsException anywhere in the bind is logged, and the row is left as it
        // was at that point.
        try {
            TrackDataSource.TrackItem item = (TrackDataSource.TrackItem) dataSource.getTrackItems().get(position);
            // Only TrackViewFrameLayout rows get a head; other row views are left untouched.
            if (vh.itemView instanceof TrackViewFrameLayout) {
                TrackViewFrameLayout trackView = (TrackViewFrameLayout) vh.itemView;
                trackView.resetLongPressFlag(item.laneInfo.laneIndex);
                // If no lane comes back, the null check below skips creating or refreshing the
                // head.
                HAEAudioLane haeMainLane = editor.getTimeLine().getAudioLane(item.laneInfo.laneIndex);
                List<HAEAsset> haeMainLaneAssets = item.laneInfo.assets;
                // A lane whose asset list is null or empty loses any head it had, so empty lanes
                // show no off/on controls.
                if (haeMainLaneAssets != null && haeMainLaneAssets.size() > 0) {
                    // Only track views that report track type 2 carry a head.
                    if (trackView.getTrackType() == 2 && haeMainLane != null) {
                        // An existing head is reused; its click listeners and mute look are
                        // refreshed. This mapping must match createLaneHead: 1 means off, 3 means
                        // on, anything else means neither.
                        if (trackView.getChildCount() > 0) {
                            // The head is child 0, which is the view createLaneHead added on an
                            // earlier bind.
                            LinearLayout laneHead = (LinearLayout) trackView.getChildAt(0);
                            ImageView imgOn = laneHead.findViewById(R.id.img_on);
                            ImageView imgOff = laneHead.findViewById(R.id.img_off);
                            // The listeners are replaced because a recycled row may have served
                            // another position, and the old position would report the wrong lane's
                            // index.
                            laneHead.findViewById(R.id.audio_sound_off).setOnClickListener(new OnClickRepeatedListener(new SoundOffClickListener(this, position)));
                            laneHead.findViewById(R.id.audio_sound_on).setOnClickListener(new OnClickRepeatedListener(new SoundOnClickListener(this, position)));
                            if (haeMainLane.getMute() == 1) {
                                laneHead.findViewById(R.id.audio_sound_off).setBackground(activity.getResources().getDrawable(R.drawable.lane_head_left_bg));
                                laneHead.findViewById(R.id.audio_sound_on).setBackground(null);
                                imgOn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                                imgOff.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off));
                            }else if (haeMainLane.getMute() == 3) {
                                laneHead.findViewById(R.id.audio_sound_off).setBackground(null);
                                laneHead.findViewById(R.id.audio_sound_on).setBackground(activity.getResources().getDrawable(R.drawable.lane_head_right_bg));
                                imgOn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound1));
                                imgOff.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                            }else {
                                laneHead.findViewById(R.id.audio_sound_off).setBackground(null);
                                laneHead.findViewById(R.id.audio_sound_on).setBackground(null);
                                imgOn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                                imgOff.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                            }
                        } else {
                            // This is the first bind for this row, so the head is built with the
                            // current mute value and becomes the row's only child.
                            trackView.addView(createLaneHead(haeMainLane.getMute() , position));
                        }
                    }
                } else {
                    if (trackView.getChildCount() > 0) {
                        trackView.removeAllViews();
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            SmartLog.d("MainLineRecyclerViewAdapter" , e.getMessage());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type is wrapped in this adapter's ViewHolder, so the cast in onBindViewHolder
        // matches what is created here.
        View trackView;
        switch (viewType) {
            case 1:
                trackView = new NormalLineView(activity, editor);
                break;
            case 6:
                trackView = new TrackViewFrameLayout(activity, 6, editor, 0);
                break;
            default:
                trackView = new TrackViewFrameLayout(activity, viewType, editor, 1);
        }
        return new ViewHolder(trackView);
    }
}

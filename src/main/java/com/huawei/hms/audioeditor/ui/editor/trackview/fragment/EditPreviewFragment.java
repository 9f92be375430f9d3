/*
 * Runs the editor's track area: a timeline ruler, a horizontally scrolling container that holds
 * the lane list and a horizontal wave-track list, and a separate mute/solo list beside them.
 * initData subscribes to view-model LiveData, and each observer either pushes its value (scale,
 * zoom level, playing time, selected uuid) into the track views now attached, or rebinds the
 * adapters. Time and scroll offset are converted both ways: scrollToTime turns a time into a pixel
 * offset, and seekToDuration turns a user scroll offset back into a seek time for the view model
 * and the activity. onViewCreated looks up the views and only then calls setUpViews, which builds
 * the shared TrackDataSource and the three adapters that the observers later refresh.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.huawei.hms.audioeditor.sdk.HAEConstant;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseEditFragment;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.common.widget.AudioLayoutManager;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsPlayController;
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.MainLineRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.SoundRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.WaveTrackRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.BaseTrackView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MLTimelineView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainRecyclerView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.effect.AudioLaneManager;
import com.huawei.hms.audioeditor.ui.effect.TrackDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * TimeLine fragment container of main页面
 */
public class EditPreviewFragment extends BaseEditFragment implements View.OnTouchListener {
    MLTimelineView timeLine;
    RecyclerView muteRecyclerView;
    /**
     * Read by updateTrackPosition and scrollOnLayoutChange; while true, playback does not move the
     * scroll view, and a relayout of the ruler restores the stored scroll ratio instead.
     */
    boolean scrolling = false;
    MainHorizontalScrollView horizontalScrollView;
    MainRecyclerView mainRecyclerView;
    private RecyclerView waveTrackRecyclerView;
    private DefaultPlayControlView playControlView;
    private AudioClipsPlayController playbackController;
    AudioLayoutManager layoutManager;
    /**
     * Uuid of the selected asset, or blank for none; while set, updateAssetList limits the
     * wave-track list to that one asset.
     */
    private String focusedAssetId = "";
    /**
     * When true, a touch down, the end of a horizontal scroll or a layout switch pauses editing,
     * and a user scroll updates only the view model's seek position without seeking the activity.
     */
    private boolean pauseTimelineOnTransform;
    /**
     * Last playing time given to updateCurrentTime; saved under "mCurrentTime" and read back in
     * onCreate.
     */
    private long currentTime = 0;
    /**
     * Scroll position as a ratio of the scrollable width, written by seekToDuration and multiplied
     * by the new width in scrollOnLayoutChange.
     */
    private double currentDuration = 0;
    /**
     * Time and position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private long touchDownTime = 0;
    private final Point touchDownPoint = new Point();
    /**
     * Last zoom level applied; setScaleLevel rebinds the adapters only when a new level differs
     * from it, unless a refresh is forced.
     */
    private int scaleLevel = 1;
    /**
     * While true, onTouch consumes every event; resetTouchLockRunnable sets it back to false.
     */
    boolean touchLocked = false;
    public MainLineRecyclerViewAdapter mainLineAdapter;
    private WaveTrackRecyclerViewAdapter waveTrackAdapter;
    private SoundRecyclerViewAdapter soundAdapter;
    private ConstraintLayout parentConstraintLayout;
    private ConstraintLayout childConstraintLayout;
    private View dividerView;
    /**
     * Lane data shared by the lane list and the mute list adapters; replaced by
     * onTrackStateChanged once the lane adapter exists.
     */
    private TrackDataSource trackStateManager;

    /**
     * Observers are bound to the activity's lifecycle rather than the fragment's; the
     * selected-uuid LiveData has two observers, one updating selection and one redrawing the
     * matching track view.
     */
    @Override
    protected void initData() {
        viewModel.getDurationData().observe(activity, this::seekToTime);
        viewModel.getSelectedAssetUuid().observe(activity, trackId -> setSelectedAsset(trackId));
        viewModel.getTrackStateData().observe(activity, this::onTrackStateChanged);
        viewModel.getScale().observe(activity, this::applyScale);
        viewModel.getZoomLevel().observe(activity, this::applyScaleLevel);
        viewModel.getRatio().observe(activity, this::applyTimelineScale);
        viewModel.getSeekPositionData().observe(activity, this::updateTrackPosition);
        viewModel.getFilePathData().observe(activity, this::resetTrackAlpha);
        viewModel.getSelectedAssetUuid().observe(activity, this::invalidateTrackById);
        viewModel.getAssetsData().observe(activity, this::updateAssetList);
        viewModel.getLaneHeadVisible().observe(activity, this::setTrackVisible);
        viewModel.getWavePreviewVisible().observe(activity, this::switchLayoutMode);
    }

    private void setTrackVisible(Boolean visible) {
        muteRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Scroll timeline to given point in time
     */
    public void scrollToTime(long currentTime) {
        // Time is converted to pixels as time times pixels-per-unit divided by time-per-unit,
        // rounded to a whole pixel; for example 3000 with 100 pixels per unit and 1000 per unit
        // gives scrollX 300. seekToDuration applies the inverse.
        double durationPerDp = timeLine.getPixelsPerUnit();
        long durationInput = currentTime;
        long timelineStartTime = timeLine.getTimePerUnit();
        int scrollX =
                (int) DensityUtils.round(DensityUtils.divide(DensityUtils.multiply(durationInput, durationPerDp), timelineStartTime),
                        0);
        SmartLog.i("EditPreviewFragment", "+scrollX: " + scrollX);
        horizontalScrollView.scrollTo(scrollX, 0);
    }

    /**
     * Rebuilds the lanes under the view model's lock, then rebinds each adapter that exists so all
     * three lists show the new lane state.
     */
    private void onTrackStateChanged(TrackDataSource stateManager) {
        // refreshTrackState builds the lanes under the view model's lock, maybe on another thread
        synchronized (viewModel) {
            stateManager.showLanes();
        }
        if (mainLineAdapter != null) {
            this.trackStateManager = stateManager;
            mainLineAdapter.notifyDataSetChanged();
        }
        if (waveTrackAdapter != null) {
            waveTrackAdapter.notifyDataSetChanged();
        }
        if (soundAdapter != null) {
            soundAdapter.notifyDataSetChanged();
        }
        // A non-negative laneIndex from AudioLaneManager is used once to scroll the lane list to
        // that lane's row and then set back to -1, so later state changes do not scroll again; a
        // bad position is only logged.
        if (mainRecyclerView != null && AudioLaneManager.getInstance().laneIndex >= 0) {
            try {
                mainRecyclerView.smoothScrollToPosition(AudioLaneManager.getInstance().laneIndex + 1);
            } catch (Exception e) {
                SmartLog.e("smoothScrollToPosition","position error!");
            }
            AudioLaneManager.getInstance().laneIndex = -1;
        }
    }

    /**
     * Gives the level to every track view attached in both lists; views still to be bound are not
     * touched here.
     */
    private void setScaleLevel(int level, boolean forceRefresh) {
        if (mainRecyclerView != null) {
            for (int i = 0; i  < mainRecyclerView.getChildCount(); i++) {
                ViewGroup trackGroup = mainRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout ?
                        (TrackViewFrameLayout) mainRecyclerView.getChildAt(i) : null;
                applyIndexToGroup(level, trackGroup);
            }
        }
        if (waveTrackRecyclerView != null) {
            for (int i = 0; i  < waveTrackRecyclerView.getChildCount(); i++) {
                ViewGroup trackGroup = waveTrackRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout ?
                        (TrackViewFrameLayout) waveTrackRecyclerView.getChildAt(i) : null;
                applyIndexToGroup(level, trackGroup);
            }
        }
        // A changed level (or a forced refresh) rebinds both adapters and scrolls back to the
        // current seek position, so the offset is recomputed from the time rather than kept as an
        // old pixel value.
        if (scaleLevel != level || forceRefresh) {
            mainLineAdapter.notifyDataSetChanged();
            waveTrackAdapter.notifyDataSetChanged();
            LiveData<Long> currentTimeLiveData = viewModel.getSeekPositionData();
            if (currentTimeLiveData != null && currentTimeLiveData.getValue() != null) {
                long currentDuration = currentTimeLiveData.getValue();
                scrollToTime(currentDuration);
            }
        }
        // Stored after the comparison above, so the next call compares against this level.
        scaleLevel = level;
    }

    /**
     * Gives the playing time to every track view attached in both lists, then follows the time
     * with the scroll view.
     */
    private void updateTrackPosition(long currentTime) {
        if (mainRecyclerView != null) {
            for (int i = 0; i  < mainRecyclerView.getChildCount(); i++) {
                ViewGroup trackGroup = mainRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout ?
                        (TrackViewFrameLayout) mainRecyclerView.getChildAt(i) : null;
                applyTimeToGroup(currentTime, trackGroup);
            }
        }
        if (waveTrackRecyclerView != null) {
            for (int i = 0; i  < waveTrackRecyclerView.getChildCount(); i++) {
                ViewGroup trackGroup = waveTrackRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout ?
                        (TrackViewFrameLayout) waveTrackRecyclerView.getChildAt(i) : null;
                applyTimeToGroup(currentTime, trackGroup);
            }
        }
        // Skipped while scrolling so that playback does not move the view out from under a scroll
        // in progress.
        if (!scrolling) {
            scrollToTime(currentTime);
        }
    }

    /**
     * A null group (a child that is not a TrackViewFrameLayout) is ignored; children that are not
     * BaseTrackView are skipped.
     */
    private void applyIndexToGroup(int index, ViewGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof BaseTrackView) {
                ((BaseTrackView) group.getChildAt(i)).setScaleLevel(index);
            }
        }
    }

    private void setUpViews() {
        // In right-to-left layouts the scroll view is mirrored with a negative horizontal scale,
        // so time still runs from its start edge.
        if (DensityUtils.isRtl()) {
            horizontalScrollView.setScaleX(-1);
        } else {
            horizontalScrollView.setScaleX(1);
        }
        timeLine.setViewModel(viewModel);

        // A fresh data source is built and given to the view model before the adapters are
        // created, so all adapters share this one instance.
        trackStateManager = new TrackDataSource(getContext());
        viewModel.setTrackState(trackStateManager);
        // the lists start with the lanes just built, so their first layout holds the clips
        synchronized (viewModel) {
            trackStateManager.showLanes();
        }

        mainLineAdapter =
                new MainLineRecyclerViewAdapter(activity, timeLine.getPixelsPerUnit(), trackStateManager, viewModel);
        // RecyclerView throws if stable ids are changed after an observer is registered, so the
        // flag is set only before that.
        if (!mainLineAdapter.hasObservers()) {
            mainLineAdapter.setHasStableIds(true);
        }
        layoutManager = new AudioLayoutManager(getContext());
        // A lane laid out by a scroll (smoothScrollToPosition below) before the list is measured
        // gets the list's old width; measured again each time, lanes added later give the list
        // their width.
        layoutManager.setMeasurementCacheEnabled(false);
        mainRecyclerView.setLayoutManager(layoutManager);
        mainRecyclerView.setAdapter(mainLineAdapter);
        mainLineAdapter.setTrackClickListener((laneIndex, position) -> {
            postSelectedTrack(laneIndex, position);
        });
        mainRecyclerView.bindViewModel(viewModel);
        // The lane list starts half a screen minus 18dp in from the left; on a 1080 px wide screen
        // at density 3 that is 540 - 54 = 486 px, so time zero begins near the middle of the
        // screen.
        final int extraSpace = DensityUtils.getScreenWidth(activity) / 2 - DensityUtils.dpToPx(18.0F);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainRecyclerView.getLayoutParams();
        layoutParams.leftMargin = extraSpace;
        mainRecyclerView.setLayoutParams(layoutParams);

        soundAdapter = new SoundRecyclerViewAdapter(activity, timeLine.getPixelsPerUnit(), trackStateManager, viewModel);
        if (!soundAdapter.hasObservers()) {
            soundAdapter.setHasStableIds(true);
        }
        AudioLayoutManager muteLayoutManager = new AudioLayoutManager(getContext());
        muteRecyclerView.setLayoutManager(muteLayoutManager);
        muteRecyclerView.setAdapter(soundAdapter);
        soundAdapter.setTrackListener((type, position) -> {
            toggleLaneMuteOrSolo(type, position);
        });
        mainRecyclerView.bindViewModel(viewModel);

        waveTrackAdapter =
                new WaveTrackRecyclerViewAdapter(activity, viewModel);
        LinearLayoutManager waveTrackLayoutManager = new AudioLayoutManager(getContext());
        waveTrackLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        waveTrackRecyclerView.setLayoutManager(waveTrackLayoutManager);
        waveTrackRecyclerView.setAdapter(waveTrackAdapter);
        // Same left inset as the lane list, so wave clips and lanes line up on the same time axis.
        final int waveTrackExtraSpace = DensityUtils.getScreenWidth(activity) / 2 - DensityUtils.dpToPx(18.0F);
        ViewGroup.MarginLayoutParams waveTrackLayoutParams = (ConstraintLayout.LayoutParams) waveTrackRecyclerView.getLayoutParams();
        waveTrackLayoutParams.leftMargin = waveTrackExtraSpace;
        waveTrackRecyclerView.setLayoutParams(waveTrackLayoutParams);

        // The end of a scroll may pause editing, and each scroll change is converted into a seek
        // time by seekToDuration.
        horizontalScrollView.setScrollEndListener(() -> onHorizontalScrollEnd());
        horizontalScrollView.setScrollChangedListener(
                (l, t, oldl, oldt) -> seekToDuration(l, t, oldl, oldt));
        // Keeps children from taking focus, since a focused child would make the scroll view
        // scroll itself to that child.
        horizontalScrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mainRecyclerView.setOnTouchListener(this);
        horizontalScrollView.setOnTouchListener(this);

        waveTrackRecyclerView.setOnTouchListener(this);
        horizontalScrollView.setOnTouchListener(this);

        horizontalScrollView.addScrollListener(new TimelineScrollListener(this));
        mainRecyclerView.setOnScrollListener(new MainScrollListener(this));
        timeLine.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    scrollOnLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                });

        mainRecyclerView.addOnScrollListener(new TrackScrollListener(this));
        muteRecyclerView.addOnScrollListener(new MuteScrollListener(this));
    }


    /**
     * type 0 is the mute button and any other value the solo button. Mute on a solo lane mutes it
     * and clears solo on the timeline; mute on a muted lane unmutes it; mute on any other lane
     * mutes it. Solo on a solo lane clears solo with a toast, and on any other lane sets solo with
     * a toast.
     */
    private void toggleLaneMuteOrSolo(int type, int position) {
        HAEAudioLane audioLane = viewModel.getTimeLine().getAudioLane(position);
        if (type == 0) { //mute
            if (audioLane.getMute() == HAEConstant.AUDIO_SOLO) { //check if solo, cancel solo
                audioLane.setMute(HAEConstant.AUDIO_MUTE);
                viewModel.getTimeLine().resetSolo();
            } else if (audioLane.getMute() == HAEConstant.AUDIO_MUTE) { //check if mute, cancel mute
                if (viewModel.getTimeLine().hasSoloLane()) { //if other lane solo
                    audioLane.setMute(HAEConstant.AUDIO_PASSIVE_MUTE);
                } else {
                    audioLane.setMute(HAEConstant.AUDIO_NO_MUTE);
                }
            } else { //mute
                audioLane.setMute(HAEConstant.AUDIO_MUTE);
            }
        } else { //solo
            if (audioLane.getMute() == HAEConstant.AUDIO_SOLO) {
                audioLane.setMute(HAEConstant.AUDIO_NO_MUTE);
                viewModel.getTimeLine().resetSolo();
                ToastUtils.makeText(getContext(),
                        getContext().getResources().getString(R.string.cancel_solo)).show();
            } else {
                audioLane.setMute(HAEConstant.AUDIO_SOLO);
                viewModel.getTimeLine().setSolo();
                ToastUtils.makeText(getContext(),
                        getContext().getResources().getString(R.string.set_solo)).show();
            }
        }
        // The mute list is rebound to show the new states and the timeline is updated so playback
        // uses them.
        soundAdapter.notifyDataSetChanged();
        viewModel.updateTimeLine();
    }

    /**
     * While scrolling, a change in the ruler's size scrolls to the same ratio of the new
     * scrollable width (ruler width minus screen width minus 20), keeping the view at the same
     * relative place.
     */
    private void scrollOnLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,int oldTop, int oldRight, int oldBottom) {
        if (scrolling) {
            final int width =
                    timeLine.getWidth() - DensityUtils.getScreenWidth(activity) - 20;
            double durationOffset = DensityUtils.multiply(width, currentDuration);
            horizontalScrollView.scrollTo((int) DensityUtils.round(durationOffset, 0), 0);
        }
    }

    /**
     * Offset becomes time as left divided by pixels-per-unit times time-per-unit; for example left
     * 300 with 100 pixels and 1000 per unit gives 3000, the inverse of scrollToTime. The ratio for
     * scrollOnLayoutChange is stored first.
     */
    private void seekToDuration(int left, int top,int oldLeft, int oldTop) {
        final int width = timeLine.getWidth() - DensityUtils.getScreenWidth(activity) - 20;
        currentDuration = DensityUtils.ratio(left, width);
        final double measureUnitDuration = timeLine.getPixelsPerUnit();
        double durationParams = DensityUtils.divide(left, measureUnitDuration);
        final double durationTo = DensityUtils.multiply(timeLine.getTimePerUnit(), durationParams);
        SmartLog.i("EditPreviewFragment","durationTo:" + (long) durationTo);
        viewModel.setSeekPosition(Math.round(durationTo));
        // The seek position in the view model is always updated; the activity is seeked only when
        // touches are not set to pause editing.
        if (!pauseTimelineOnTransform) {
            activity.seekTo(Math.round(durationTo));
        }
    }

    /**
     * Gives the new total duration to the ruler; a zero duration also moves the seek position back
     * to 0.
     */
    private void seekToTime(Long duration) {
        timeLine.setDuration(duration);
        if (duration == 0) {
            viewModel.setSeekPosition(0L);
        }
    }

    /**
     * Switches the track area between the expanded and the list layout.
     *
     * @param expanded true: expanded layout with the wave track shown, false: list layout
     */
    private void switchLayoutMode(Boolean expanded) {
        // Editing is paused first when touches are set to pause it, so playback does not run
        // during the animated change.
        if (pauseTimelineOnTransform) {
            pauseTimeline();
        }
        // Both sets start as copies of the current constraints, so only the connections changed
        // below differ.
        ConstraintSet constraintSetFather = new ConstraintSet();
        constraintSetFather.clone(parentConstraintLayout);
        ConstraintSet constraintSetChild = new ConstraintSet();
        constraintSetChild.clone(childConstraintLayout);
        if (expanded) {
            constraintSetFather.centerVertically(R.id.top_play_control_view, 0);
            constraintSetFather.connect(R.id.view2, ConstraintSet.TOP, R.id.outer_guide, ConstraintSet.BOTTOM);
            constraintSetFather.connect(R.id.mute_recycler, ConstraintSet.TOP, R.id.outer_guide, ConstraintSet.BOTTOM);
            // Started before applyTo so the constraint change is animated instead of jumping.
            TransitionManager.beginDelayedTransition(parentConstraintLayout);
            constraintSetFather.applyTo(parentConstraintLayout);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) horizontalScrollView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(0.0F);

            constraintSetChild.connect(R.id.list_view, ConstraintSet.TOP, R.id.inner_guide, ConstraintSet.BOTTOM);
            constraintSetChild.applyTo(childConstraintLayout);
            ViewGroup.MarginLayoutParams listViewLayoutParams = (ViewGroup.MarginLayoutParams) mainRecyclerView.getLayoutParams();
            listViewLayoutParams.topMargin = DensityUtils.dpToPx(20.0F);
            ViewGroup.MarginLayoutParams listViewLayoutParamsMute = (ViewGroup.MarginLayoutParams) muteRecyclerView.getLayoutParams();
            listViewLayoutParamsMute.topMargin = DensityUtils.dpToPx(20.0F);

            waveTrackRecyclerView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            // List layout: the play control sits above the scroll view, the wave list and divider
            // are hidden, and larger top margins make room above the lists.
            constraintSetFather.connect(R.id.top_play_control_view, ConstraintSet.BOTTOM, R.id.mainLayout, ConstraintSet.TOP);
            constraintSetFather.connect(R.id.view2, ConstraintSet.TOP, R.id.top_play_control_view, ConstraintSet.BOTTOM);
            constraintSetFather.connect(R.id.mute_recycler, ConstraintSet.TOP, 0, ConstraintSet.TOP);
            TransitionManager.beginDelayedTransition(parentConstraintLayout);
            constraintSetFather.applyTo(parentConstraintLayout);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) horizontalScrollView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(36.0F);


            constraintSetChild.connect(R.id.list_view, ConstraintSet.TOP, 0, ConstraintSet.TOP);
            constraintSetChild.applyTo(childConstraintLayout);
            ViewGroup.MarginLayoutParams listViewLayoutParams = (ViewGroup.MarginLayoutParams) mainRecyclerView.getLayoutParams();
            listViewLayoutParams.topMargin = DensityUtils.dpToPx(32.0F);
            ViewGroup.MarginLayoutParams listViewLayoutParamsMute = (ViewGroup.MarginLayoutParams) muteRecyclerView.getLayoutParams();
            listViewLayoutParamsMute.topMargin = DensityUtils.dpToPx(68.0F);

            waveTrackRecyclerView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores full opacity on every track view in the lane rows now attached.
     */
    private void resetTrackAlpha(String assetId) {
        boolean paramsBlank = DensityUtils.isBlank(assetId);
        if (!paramsBlank && !paramsBlank) {
            return;
        }
        if (mainRecyclerView != null) {
            for (int i = 0; i < mainRecyclerView.getChildCount(); i++) {
                if (!(mainRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout)) {
                    continue;
                }
                ViewGroup trackGroup = (TrackViewFrameLayout) mainRecyclerView.getChildAt(i);
                for (int j = 0; j < trackGroup.getChildCount(); j++) {
                    if (!(trackGroup.getChildAt(j) instanceof BaseTrackView)) {
                        continue;
                    }
                    trackGroup.getChildAt(j).setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Redraws only the first track view in the attached lane rows whose uuid matches, then stops
     * searching.
     */
    private void invalidateTrackById(String trackId) {
        if (mainRecyclerView != null) {
            for (int i = 0; i < mainRecyclerView.getChildCount(); i++) {
                if (!(mainRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout)) {
                    continue;
                }
                ViewGroup trackGroup = (TrackViewFrameLayout) mainRecyclerView.getChildAt(i);
                for (int j = 0; j < trackGroup.getChildCount(); j++) {
                    if (!(trackGroup.getChildAt(j) instanceof BaseTrackView)) {
                        continue;
                    }
                    if (trackId.equals(((BaseTrackView) trackGroup.getChildAt(j)).getUuid())) {
                        trackGroup.getChildAt(j).postInvalidate();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Gives the uuid to every attached track view so each can draw its own selected state, then
     * keeps the view model's lane selection in step with it.
     */
    private void setSelectedAsset(String assetId) {
        if (mainRecyclerView != null) {
            for (int i = 0; i < mainRecyclerView.getChildCount(); i++) {
                ViewGroup trackGroup  = null;
                if (mainRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout) {
                    trackGroup = (TrackViewFrameLayout) mainRecyclerView.getChildAt(i);
                }
                if (trackGroup != null) {
                    for (int j = 0; j < trackGroup.getChildCount(); j++) {
                        if (!(trackGroup.getChildAt(j) instanceof BaseTrackView)) {
                            continue;
                        }
                        ((BaseTrackView) trackGroup.getChildAt(j)).setSelectedUuid(assetId);
                    }
                }
            }
        }
        // Stored before the branches below, because updateAssetList reads it to decide which
        // assets the wave list shows.
        focusedAssetId = assetId;
        // A blank uuid clears the lane selection unless the view model's lock is true; a null lock
        // value counts as unlocked.
        if (DensityUtils.isBlank(assetId)) {
            if (viewModel.getLocked().getValue() == null || !viewModel.getLocked().getValue()) {
                viewModel.clearLaneSelection();
            }
        } else {
            HAEAsset asset = viewModel.getSelectedAsset();
            if (asset != null) {
                HAEAudioLane audioLane = viewModel.getTimeLine().getAudioLane(asset.getLaneIndex());
                viewModel.setSelectedLane(audioLane);
            }
        }
        // The wave list's decorations are redrawn and the mute list is rebound so both reflect the
        // new selection.
        waveTrackRecyclerView.invalidateItemDecorations();
        soundAdapter.notifyDataSetChanged();
    }

    /**
     * postValue is used so the lane index reaches observers on the main thread.
     */
    private void postSelectedTrack(int laneIndex, int position) {
        viewModel.getTrackIndexData().postValue(laneIndex);
    }

    /**
     * The ruler gets the scale only when a zoom level is known; the attached track views in both
     * lists always get it.
     */
    private void applyScale(double scale) {
        if(viewModel.getZoomLevel().getValue() != null) {
            timeLine.setScale(viewModel.getZoomLevel().getValue(), scale);
        }
        if (mainRecyclerView != null) {
            for (int i = 0; i  < mainRecyclerView.getChildCount(); i++) {
                ViewGroup trackGroup = mainRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout ?
                        (TrackViewFrameLayout) mainRecyclerView.getChildAt(i) : null;
                applyScaleToGroup(scale, trackGroup);
            }
        }
        if (waveTrackRecyclerView != null) {
            for (int i = 0; i  < waveTrackRecyclerView.getChildCount(); i++) {
                ViewGroup trackGroup = waveTrackRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout ?
                        (TrackViewFrameLayout) waveTrackRecyclerView.getChildAt(i) : null;
                applyScaleToGroup(scale, trackGroup);
            }
        }
    }

    /**
     * With an asset focused, the wave list shows only that asset from the view model's refreshed
     * list, and stays as it was if no uuid matches; with none focused it shows the whole list.
     */
    private void updateAssetList(List<HAEAudioAsset> assets) {
        final boolean empty = DensityUtils.isBlank(focusedAssetId);
        if (!empty) {
            final List<HAEAudioAsset> assetList = viewModel.refreshAssets();
            for (int index = 0; index < assetList.size(); index++) {
                if (focusedAssetId.equals(assetList.get(index).getUuid())) {
                    List<HAEAudioAsset> assetTemp = new ArrayList<>();
                    assetTemp.add(assetList.get(index));
                    waveTrackAdapter.setAssets(assetTemp);
                    break;
                }
            }
        } else {
            waveTrackAdapter.setAssets(assets);
        }
        viewModel.updateTimeLine();
        // Play is enabled only for a non-null, non-empty asset list.
        playControlView
                .setPlayEnabled(assets != null && !assets.isEmpty());
    }

    /**
     * Zoom level changes never force a refresh, so adapters are rebound only when the level really
     * differs.
     */
    private void applyScaleLevel(Integer index) {
        setScaleLevel(index, false);
    }

    private void applyTimelineScale(Double scale) {
        timeLine.setScaleFactor(scale);
    }

    /**
     * Same walk as applyIndexToGroup, giving the scale to each BaseTrackView child.
     */
    private void applyScaleToGroup(double scale, ViewGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof BaseTrackView) {
                ((BaseTrackView) group.getChildAt(i)).setScale(scale);
            }
        }
    }

    /**
     * Same walk as applyIndexToGroup, giving the playing time to each BaseTrackView child.
     */
    private void applyTimeToGroup(long currentTime, ViewGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof BaseTrackView) {
                ((BaseTrackView) group.getChildAt(i)).setCurrentTime(currentTime);
            }
        }
    }

    private void onHorizontalScrollEnd() {
        if (pauseTimelineOnTransform) {
            pauseTimeline();
        }
    }

    private void unlockTouch() {
        touchLocked = false;
    }

    /**
     * Clears touchLocked when run, letting onTouch handle events again.
     */
    Runnable resetTouchLockRunnable = () -> unlockTouch();

    /**
     * Pausing goes through the activity, which owns the editing session.
     */
    private void pauseTimeline() {
        SmartLog.i("EditPreviewFragment", "pauseTimeLine:");
        activity.pauseEditing();
    }

    /**
     * Moves the tracks and the timeline to the playing time.
     */
    public void updateCurrentTime(long time) {
        // Stored so the time survives recreation through onSaveInstanceState.
        currentTime = time;
        updateTrackPosition(time);
    }

    /**
     * Chooses between pausing editing on touch and seeking the activity while the user scrolls;
     * see pauseTimelineOnTransform.
     */
    public void setPauseTimelineOnTouch(boolean pause) {
        this.pauseTimelineOnTransform = pause;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the time saved under the same key in onSaveInstanceState.
        if (savedInstanceState != null) {
            currentTime = savedInstanceState.getLong("mCurrentTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_edit_preview, container, false);
    }

    @Override
    public void onDestroyView() {
        // The play controller is released before the track views go away.
        if (playbackController != null) {
            playbackController.release();
        }
        try {
            if (mainRecyclerView != null) {
                for (int i = 0; i < mainRecyclerView.getChildCount(); i++) {
                    if (!(mainRecyclerView.getChildAt(i) instanceof TrackViewFrameLayout)) {
                        continue;
                    }
                    ViewGroup trackGroup = (TrackViewFrameLayout) mainRecyclerView.getChildAt(i);
                    // Views are removed from the last index down, so removing one does not shift
                    // the indices still to visit.
                    for (int j = trackGroup.getChildCount() - 1; j >= 0; j--) {
                        trackGroup.removeView(trackGroup.getChildAt(j));
                    }
                }
            }
        } catch (Exception e) {
            SmartLog.e("EditPreviewFragment","onDestroyView failed " + e.getMessage());
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the fragment leaves the foreground.
        if (null != playbackController) {
            playbackController.pauseIfPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is bound to the editor again on each resume.
        if (null != playbackController) {
            playbackController.bindEditor();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must match the one read in onCreate.
        outState.putLong("mCurrentTime",currentTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false so the touched scroll view or list still gets the event and scrolls; only a
     * locked state consumes it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchLocked) {
            return true;
        }
        try {
            final int actionMasked = event.getAction() & event.getActionMasked();
            switch (actionMasked) {
                // The down point and time are kept for the tap check on ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    touchDownPoint.x = (int) event.getX();
                    touchDownPoint.y = (int) event.getY();
                    touchDownTime = System.currentTimeMillis();
                    if (pauseTimelineOnTransform) {
                        pauseTimeline();
                    }
                    break;
                // A tap is under 20 px of movement on each axis within 500 ms; a down at (100,
                // 200) and an up at (110, 205) after 300 ms clears the selection, while an up at
                // (130, 200) is a drag and does not.
                case MotionEvent.ACTION_UP:
                    final long now = System.currentTimeMillis();
                    // a short tap without movement clears the selection
                    if (Math.abs(touchDownPoint.x - event.getX()) < 20
                            && Math.abs(touchDownPoint.y - event.getY()) < 20
                            && (now - touchDownTime) <= 500) {
                        viewModel.setSelectedAssetUuid("");
                        viewModel.getSelectedIndex().postValue(-1);
                    }
                    break;
            }
        } catch (Exception e) {
            SmartLog.i("onTouch ", Objects.requireNonNull(e.getMessage()));
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before setUpViews, which uses each of them.
        timeLine = view.findViewById(R.id.mainTimeLine);
        horizontalScrollView = view.findViewById(R.id.mainLayout);
        mainRecyclerView = view.findViewById(R.id.list_view);
        playControlView = view.findViewById(R.id.top_play_control_view);
        waveTrackRecyclerView = view.findViewById(R.id.waveTrack_layout);
        muteRecyclerView = view.findViewById(R.id.mute_recycler);
        dividerView = view.findViewById(R.id.view);
        parentConstraintLayout  = view.findViewById(R.id.father_constraint);
        childConstraintLayout = view.findViewById(R.id.constraintLayout_child);
        setUpViews();
        playbackController = new AudioClipsPlayController(activity, playControlView);
        // Handed to the view model last, once views, adapters and the play controller exist.
        viewModel.setFragment(this);
    }
}

/*
 * Hosts the lanes of the audio timeline and lets the user drag a selected clip view along time and
 * between lanes. A non-empty uuid from the view model's file-path data picks the BaseTrackView to
 * drag and builds a list of snap targets. Touch moves then shift that view, move it into the lane
 * under the finger, snap its edges to nearby targets and auto-scroll the enclosing horizontal
 * scroll view. On release or cancel, the chosen lane and start time are committed through the view
 * model and the tracks are refreshed. bindViewModel must run before any drag, because the touch
 * path dereferences trackViewModel.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.MainLineRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.TrackDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 主轨道
 */
public class MainRecyclerView extends RecyclerView {

    /**
     * Source of seek, zoom, scale and drag-selection updates, and target of every commit; it is
     * null until bindViewModel is called.
     */
    private EditPreviewViewModel trackViewModel;

    /**
     * The clip view being dragged, found by uuid in selectViewByUuid; it stays set after a drop
     * until another selection replaces it.
     */
    private BaseTrackView dragView;

    /**
     * Kept from the constructor; bindViewModel casts it to LifecycleOwner, so the view must be
     * created with a lifecycle-owning context or binding throws ClassCastException.
     */
    private Context context;

    /**
     * Playhead time from the seek observer; selectViewByUuid adds it as a point snap target.
     */
    private long viewStartTime = 0;

    /**
     * Zoom level and pixels per level unit are both replaced by observers; together they map time
     * to pixels as time / getLevelValue(zoomLevel) * pixelsPerUnit.
     */
    private int zoomLevel = 4;

    private double pixelsPerUnit = DensityUtils.dpToPx(120);

    /**
     * Pixel position of the current snap target, or -1 when not snapped; a left snap holding a
     * negative value is released on the next move.
     */
    private float adsorbX = -1;

    /**
     * Start time to commit on release. It follows the view's position while unsnapped, and is set
     * to the snap time, or to snap time minus duration for a right-edge snap; a negative value
     * means no move is committed.
     */
    private long dragStartTime;

    /**
     * Snap targets rebuilt on each selection; their pixel positions use the zoom and scale current
     * at that moment and are not recomputed if the zoom changes mid-drag.
     */
    private List<AssetSnap> assetLocations = new ArrayList<>();

    /**
     * 吸附的阈值
     */
    private final int adsorbThreshold = DensityUtils.dpToPx(3);

    /**
     * 是否在拖动 view
     */
    private boolean dragActive;

    /**
     * 拿起点的x坐标
     */
    private float touchDownX;

    /**
     * 前一个x值
     */
    private float oldX;

    /**
     * 当前轨道view所在的轨道跟布局
     */
    private TrackViewFrameLayout targetLane;

    /**
     * 吸附的状态 1 右边吸附，-1 左边吸附, 0 未吸附
     */
    int adsorbState = 0;

    // 拖动x后，view右边到坐标轴原点的距离
    private double dragOriginX(float x) {
        // Right-edge pixel of the dragged view, taken from its end time and shifted by x; compared
        // against adsorbX to release a right-edge snap.
        return (dragView.getEndTime() / LevelValueUtils.getLevelValue(zoomLevel) * pixelsPerUnit) + x;
    }

    // 拖动x后，view左边到坐标轴原点的距离
    private double dragEndX(float x) {
        // Left-edge pixel taken from the start time and shifted by x; used both to stop dragging
        // before time 0 and to release a left-edge snap.
        return (dragView.getStartTime() / LevelValueUtils.getLevelValue(zoomLevel) * pixelsPerUnit) + x;
    }

    // 换算为px
    private int timeToPixels(long time) {
        // Example: a level value of 1000 and 300 px per unit map time 2000 to 600 px.
        return (int) (time / LevelValueUtils.getLevelValue(zoomLevel) * pixelsPerUnit);
    }

    /**
     * Registers four observers; the file-path observer is what starts and ends a drag through
     * selectViewByUuid.
     */
    public void bindViewModel(EditPreviewViewModel trackViewModel) {
        this.trackViewModel = trackViewModel;
        trackViewModel.getSeekPositionData().observe((LifecycleOwner) context, this::setViewStartTime);
        trackViewModel.getZoomLevel().observe((LifecycleOwner) context, this::setZoomLevel);
        trackViewModel.getScale().observe((LifecycleOwner) context, this::setPixelsPerUnit);
        trackViewModel.getFilePathData().observe((LifecycleOwner) context, this::selectViewByUuid);
    }

    public MainRecyclerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MainRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // touchDownX is the anchor for the view's offset (moveX = x - touchDownX);
                // snapping later shifts this anchor rather than moving the view directly.
                touchDownX = ev.getX();
                oldX = ev.getX();
                // Raw screen x at the press, used to decide the direction of auto-scroll.
                startScrollX = ev.getRawX();
                float y = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // All drag handling runs only while a clip was selected through the file-path
                // data.
                if (dragActive) {
                    trackViewModel.setSelectedAssetUuid("");
                    trackViewModel.setTrackIndex(1);
                    if (dragView != null) {
                        if (dragView.getParent() instanceof TrackViewFrameLayout) {
                            int moveDistance = (int) (ev.getX() - touchDownX);
                            // 用手指位置匹配处于哪一个新轨道
                            View lane = findChildViewUnder(ev.getX(), ev.getY());
                            final TrackViewFrameLayout fromLane = (TrackViewFrameLayout) dragView.getParent();
                            if (lane instanceof TrackViewFrameLayout) {
                                targetLane = (TrackViewFrameLayout) lane;
                                // The clip view is moved into another lane only when the finger
                                // enters a lane with a different selected index, and only if
                                // refreshAssets holds more than one entry.
                                if (targetLane.getSelectedIndex() != fromLane.getSelectedIndex()) {
                                    if (trackViewModel.refreshAssets().size() > 1) {
                                        vibrateOnSnap();
                                        fromLane.removeView(dragView);
                                        targetLane.addView(dragView);
                                    }
                                }
                            } else {
                                // 泳道最下面一个泳道的下方是空白区域, 如果拖动到此区域需要加新的泳道
                                float laneCoordinateY = fromLane.getY() + fromLane.getHeight();
                                // The finger is below the bottom of the source lane, and the
                                // source is not the placeholder lane with index -1.
                                if (ev.getY() > laneCoordinateY && fromLane.getSelectedIndex() != -1) {
                                    MainLineRecyclerViewAdapter adapter = (MainLineRecyclerViewAdapter) getAdapter();
                                    TrackDataSource trackData = adapter.trackData;

                                    // 如果只有主轨道, 则轨道只剩泳道1
                                    if (trackData.getCount() == 1) {
                                        trackData.getTrackData().lanes.add(
                                                new TrackDataSource.LaneItem(-1, new ArrayList<>(), 1));
                                        adapter.notifyItemInserted(trackData.getLanes().size() - 1);
                                    }
                                }
                            }
                            // 控制小于0 冻结
                            boolean isDargViewInXAxis = dragEndX(moveDistance) < 0 ? false : true;
                            if (isDargViewInXAxis) {
                                handleAdsorb(ev);
                                // oldX is updated after handleAdsorb so that the next move can
                                // tell leftward from rightward motion.
                                oldX = ev.getX();
                                // 拖动时滑动
                                if (getParent().getParent() instanceof MainHorizontalScrollView) {
                                    scrollView = (MainHorizontalScrollView) getParent().getParent();
                                    int screenWidth = DensityUtils.getScreenWidth(context);
                                    double offset = DensityUtils.getOffsetPx(screenWidth, 8.0f);
                                    double x = screenWidth - offset;
                                    if (DensityUtils.isLess(ev.getRawX(), startScrollX)
                                            && DensityUtils.isLess(ev.getRawX(), x)) {
                                        scrollView.dragScroll((int) DensityUtils.max(DensityUtils.min(ev.getRawX(), x), 0));
                                    } else if (DensityUtils.isLess(startScrollX, ev.getRawX())
                                            && DensityUtils.isLess(offset, ev.getRawX())) {
                                        scrollView.dragScroll((int) DensityUtils.max(DensityUtils.min(ev.getRawX(), offset), 0));
                                    } else {
                                        SmartLog.i("xxxxxx", "else: startScrollX:" + startScrollX + "event.getRawX():" + ev.getRawX());
                                    }
                                }
                            }
                        }
                    }
                }
                SmartLog.i("TAG", "ACTION_MOVE2：" + ev.getX(0));
                // With two or more pointers the event is not passed on to super, so the list does
                // not react to a multi-finger gesture.
                if (ev.getPointerCount() >= 2) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragActive) {
                    // Clearing the file path makes the observer call selectViewByUuid with an
                    // empty value, which also ends drag mode there.
                    trackViewModel.setFilePath("");

                    if (dragView != null && dragView.getAsset() != null) {
                        // A negative start time is not committed; the tracks are only refreshed
                        // from the model.
                        if (dragStartTime < 0) {
                            trackViewModel.refreshTrackState();
                        } else {
                            // Only audio clips are committed; for any other asset type the model
                            // is left untouched and the refresh is skipped too.
                            if (dragView.getAsset().getType() == HAEAsset.HAEAssetType.AUDIO) {
                                HAELane.HAELaneType laneType = HAELane.HAELaneType.AUDIO;
                                // targetLane is null only until some move has passed over a lane;
                                // after that it holds the last lane the finger was over, and with
                                // null only the refresh and reload run.
                                if (targetLane != null) {
                                    // A drop on the placeholder lane creates a new lane only if
                                    // refreshAssets holds more than one entry.
                                    if (targetLane.getSelectedIndex() == -1) {
                                        // 目标轨道的索引为-1, 则在新轨道添加素材(需要在泳道2及以上添加)
                                        if (trackViewModel.refreshAssets().size() > 1) {
                                            trackViewModel.moveAssetToNewLane(laneType,
                                                    dragView.getAsset().getLaneIndex(), dragView.getAsset().getIndex(), dragStartTime);
                                        }
                                    } else {
                                        // Otherwise the clip moves to the target lane's index at
                                        // dragStartTime, even when that is its own lane.
                                        trackViewModel.moveAsset(laneType, dragView.getAsset().getLaneIndex(),
                                                dragView.getAsset().getIndex(), targetLane.getSelectedIndex(), dragStartTime);
                                    }
                                }
                                trackViewModel.refreshTrackState();
                                trackViewModel.reloadAssets();
                            }
                        }
                    } else {
                        trackViewModel.refreshTrackState();
                        trackViewModel.reloadAssets();
                    }
                    // Drag mode ends and playback stops after every release or cancel of an active
                    // drag.
                    dragActive = false;
                    trackViewModel.setPlaying(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 处理拖动轨道时的吸附
    private void handleAdsorb(MotionEvent ev) {
        // Snaps the dragged clip's edges to targets within adsorbThreshold: state -1 holds the
        // left edge at adsorbX, state 1 holds the right edge, and state 0 is free. A snap shifts
        // touchDownX by the gap so that later moves keep the offset. A held snap is released once
        // the finger pulls the edge more than the threshold away in the direction of motion.
        SmartLog.i("handleAdsorb", "x: " + ev.getX() + " oldX: " + oldX);
        SmartLog.i("handleAdsorb", "assetLocations: " + assetLocations.toString());
        SmartLog.i("handleAdsorb", "dragView.getStartX(): " + dragView.getStartX());
        // 未吸附时跟随手指移动
        if (adsorbState == 0) {
            // In free movement the view follows the finger, and the start time is recomputed from
            // its start x, the inverse of timeToPixels.
            dragView.setMoveX(ev.getX() - touchDownX);
            dragStartTime = (long) ((dragView.getStartX() / pixelsPerUnit) * LevelValueUtils.getLevelValue(zoomLevel));
        }
        if (ev.getX() < oldX) {
            // x减少时,左吸附
            if (adsorbState == -1) {
                // 解吸附，放弃此次吸附
                if (adsorbX < 0 || adsorbX - dragEndX(ev.getX() - touchDownX) > adsorbThreshold) {
                    adsorbState = 0;
                    adsorbX = -1;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    dragStartTime = (long) ((dragView.getStartX() / pixelsPerUnit)
                            * LevelValueUtils.getLevelValue(zoomLevel));
                }
            }
            if (adsorbState == 1) {
                // 解吸附，放弃此次吸附
                if (adsorbX - dragOriginX(ev.getX() - touchDownX) > adsorbThreshold) {
                    adsorbState = 0;
                    adsorbX = -1;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    dragStartTime = (long) ((dragView.getStartX() / pixelsPerUnit)
                            * LevelValueUtils.getLevelValue(zoomLevel));
                }
            }
            // The first target in list order that is in range wins; for each target, left-edge
            // matches are checked before right-edge matches.
            for (AssetSnap assetSnap : assetLocations) {
                int distance = dragView.getStartX() - assetSnap.startPixel;
                int distanceEnd = dragView.getStartX() - assetSnap.endPixel;
                // 如果左边在吸附范围内
                if (distance > 0 && distance < adsorbThreshold) {
                    touchDownX += distance;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    adsorbX = assetSnap.startPixel;
                    dragStartTime = assetSnap.startTime;
                    adsorbState = -1;
                    vibrateOnSnap();
                    break;
                } else if (distanceEnd > 0 && distanceEnd < adsorbThreshold) {
                    touchDownX += distanceEnd;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    adsorbX = assetSnap.endPixel;
                    dragStartTime = assetSnap.endTime;
                    adsorbState = -1;
                    vibrateOnSnap();
                    break;
                } else {
                    // 右边在吸附范围内
                    int startDistance = (int) (dragView.getStartX() + dragView.getDrawWidth() - assetSnap.startPixel);
                    int endDistance = (int) (dragView.getStartX() + dragView.getDrawWidth() - assetSnap.endPixel);

                    if (startDistance > 0 && startDistance < adsorbThreshold) {
                        touchDownX += startDistance;
                        onAdsorbSnap(ev, assetSnap.startPixel, assetSnap.startTime);
                        break;
                    } else if (endDistance > 0 && endDistance < adsorbThreshold) {
                        touchDownX += endDistance;
                        onAdsorbSnap(ev, assetSnap.endPixel, assetSnap.endTime);
                        break;
                    }
                }
            }
        }
        // Moving right mirrors the left case: targets lie ahead of the edges, and touchDownX is
        // reduced by the gap.
        if (ev.getX() > oldX) {
            // x增加时
            if (adsorbState == -1) {
                // 解吸附，方向相对原点右，放弃此次吸附
                if (adsorbX < 0 || dragEndX(ev.getX() - touchDownX) - adsorbX > adsorbThreshold) {
                    adsorbX = -1;
                    adsorbState = 0;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    dragStartTime = (long) ((dragView.getStartX() / pixelsPerUnit)
                            * LevelValueUtils.getLevelValue(zoomLevel));
                }
            }
            if (adsorbState == 1) {
                // 解吸附，放弃此次吸附
                if (dragOriginX(ev.getX() - touchDownX) - adsorbX > adsorbThreshold) {
                    adsorbX = -1;
                    adsorbState = 0;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    dragStartTime = (long) ((dragView.getStartX() / pixelsPerUnit)
                            * LevelValueUtils.getLevelValue(zoomLevel));
                }
            }

            for (AssetSnap assetSnap : assetLocations) {
                int startDistance = assetSnap.startPixel - dragView.getStartX();
                int endDistance = assetSnap.endPixel - dragView.getStartX();
                // The same 3 dp threshold as adsorbThreshold, computed inline.
                if (startDistance > 0 && startDistance < DensityUtils.dpToPx(3)) {
                    touchDownX -= startDistance;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    adsorbX = assetSnap.startPixel;
                    dragStartTime = assetSnap.startTime;
                    adsorbState = -1;
                    vibrateOnSnap();
                    break;
                } else if (endDistance > 0 && endDistance < DensityUtils.dpToPx(3)) {
                    touchDownX -= endDistance;
                    dragView.setMoveX(ev.getX() - touchDownX);
                    adsorbX = assetSnap.endPixel;
                    dragStartTime = assetSnap.endTime;
                    adsorbState = -1;
                    vibrateOnSnap();
                    break;
                }

                // 右边在吸附范围内
                int startToDrag = (int) (assetSnap.startPixel - dragView.getStartX() - dragView.getDrawWidth());
                int endToDrag = (int) (assetSnap.endPixel - dragView.getStartX() - dragView.getDrawWidth());

                if (startToDrag > 0 && startToDrag < DensityUtils.dpToPx(3)) {
                    touchDownX -= startToDrag;
                    onAdsorbSnap(ev, assetSnap.startPixel, assetSnap.startTime);
                    break;
                } else if (endToDrag > 0 && endToDrag < DensityUtils.dpToPx(3)) {
                    touchDownX -= endToDrag;
                    onAdsorbSnap(ev, assetSnap.endPixel, assetSnap.endTime);
                    break;
                }
            }
        }
    }

    // 触发震动，且设置吸附过后的dragView位置
    private void onAdsorbSnap(MotionEvent event, int x, long time) {
        // Example: snapping the right edge to a target at 5000 with a clip of duration 2000 gives
        // dragStartTime 3000.
        dragView.setMoveX(event.getX() - touchDownX);
        adsorbX = x;
        dragStartTime = time - dragView.getDuration();
        adsorbState = 1;
        vibrateOnSnap();
    }

    @SuppressLint("MissingPermission")
    private void vibrateOnSnap() {
        // Vibrates for 80 ms only if the VIBRATE permission check passes and a vibrator service
        // exists.
        if (DensityUtils.checkPermissions(context, new String[]{"android.permission.VIBRATE"})) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(80);
            }
        }
    }

    private void setPixelsPerUnit(Double scale) {
        pixelsPerUnit = scale;
    }

    private MainHorizontalScrollView scrollView;
    private float startScrollX;

    private void setZoomLevel(Integer levelValue) {
        zoomLevel = levelValue;
    }

    private void setViewStartTime(Long startTime) {
        viewStartTime = startTime;
    }

    private void selectViewByUuid(String uuid) {
        // Any non-empty uuid starts drag mode even if no child view matches it; an empty one ends
        // drag mode.
        dragActive = !DensityUtils.isEmpty(uuid);
        if (dragActive) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof TrackViewFrameLayout) {
                    TrackViewFrameLayout parent = (TrackViewFrameLayout) view;
                    for (int j = 0; j < parent.getChildCount(); j++) {
                        // Every child of a lane is cast to BaseTrackView; the search stops at the
                        // first view carrying the uuid.
                        BaseTrackView trackView = (BaseTrackView) parent.getChildAt(j);
                        if (trackView != null && uuid.equals(trackView.getUuid())) {
                            dragView = trackView;
                            dragStartTime = dragView.getStartTime();
                            if (dragView != null) {
                                // 初始化当前播放轨道中的asset吸附位置 [-3, 3]
                                assetLocations.clear();
                                assetLocations.add(new AssetSnap(
                                        timeToPixels(viewStartTime),
                                        timeToPixels(viewStartTime),
                                        viewStartTime,
                                        viewStartTime
                                ));
                                List<HAEAudioLane> allAudioLane = trackViewModel.getTimeLine().getAllAudioLane();
                                for (HAEAudioLane audioLane : allAudioLane) {
                                    for (HAEAsset asset : audioLane.getAssets()) {
                                        if (asset instanceof HAEAudioAsset) {
                                            HAEAudioAsset audioAsset = (HAEAudioAsset) asset;
                                            // Beat marks of every audio clip become point targets
                                            // at the clip start plus the beat value truncated to
                                            // long.
                                            List<Float> floatList = audioAsset.getFootPrintList();
                                            for (Float aFloat : floatList) {
                                                long footTimeOut = Float.valueOf(aFloat).longValue();
                                                long footTime = audioAsset.getStartTime() + footTimeOut;
                                                assetLocations.add(new AssetSnap(
                                                        timeToPixels(footTime),
                                                        timeToPixels(footTime),
                                                        footTime,
                                                        footTime));
                                            }
                                        }
                                    }
                                }
                                // Start and end of every other clip in every audio lane are added
                                // only when the dragged asset is audio; the dragged clip itself is
                                // skipped by uuid.
                                if (dragView.getAsset() != null
                                        && dragView.getAsset().getType() == HAEAsset.HAEAssetType.AUDIO) {
                                    // 初始化吸附位置
                                    for (HAEAudioLane audioLane : trackViewModel.getTimeLine().getAllAudioLane()) {
                                        for (HAEAsset asset : audioLane.getAssets()) {
                                            if (!asset.getUuid().equals(dragView.getUuid())) {
                                                assetLocations.add(new AssetSnap(
                                                        timeToPixels(asset.getStartTime()), timeToPixels(asset.getEndTime()),
                                                        asset.getStartTime(), asset.getEndTime()));
                                            }
                                        }
                                    }
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A snap target with pixel and time for both ends; point targets repeat the same value in
     * both.
     */
    private static class AssetSnap {
        public int startPixel;
        public int endPixel;
        public long startTime;
        public long endTime;

        AssetSnap(int startPixel, int endPixel, long startTime, long endTime) {
            this.startPixel = startPixel;
            this.endPixel = endPixel;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}

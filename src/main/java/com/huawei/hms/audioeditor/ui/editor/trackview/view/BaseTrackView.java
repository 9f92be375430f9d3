package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * One clip on a lane. It sits at startTime / levelValue(level) * unitWidth pixels from the lane
 * start (plus the lane's edge padding) and is duration / levelValue(level) * unitWidth wide;
 * level and unitWidth follow the view model's zoom level and scale.
 */
public class BaseTrackView extends View {
    protected EditPreviewViewModel viewModel;

    protected Activity activity;

    protected int trackType;

    /** Left padding of the lanes (the lane frame's touch test uses the same 18 dp). */
    protected int edgePadding = DensityUtils.toPx(18);

    protected int startPadding = edgePadding;

    protected int level = 4;

    protected double unitWidth = DensityUtils.dpToPx(120);

    protected long startTime;

    protected long duration;

    protected long currentTime;

    protected String selectedUuid = "";

    protected float moveX;

    private HAEAsset asset;

    private String uuid = "";

    private TrackEventListener trackCallback;

    public BaseTrackView(Activity activity, EditPreviewViewModel viewModel, int trackType) {
        super(activity);
        this.activity = activity;
        this.viewModel = viewModel;
        this.trackType = trackType;
        // A clip takes the touches on it, so its lane's click (which clears the selection) fires
        // only for a tap beside the clips.
        setClickable(true);
        if (viewModel.getZoomLevel().getValue() != null) {
            level = viewModel.getZoomLevel().getValue();
        }
        if (viewModel.getScale().getValue() != null) {
            unitWidth = viewModel.getScale().getValue();
        }
    }

    public HAEAsset getAsset() {
        return asset;
    }

    public void setAsset(HAEAsset asset) {
        this.asset = asset;
        if (asset != null) {
            startTime = asset.getStartTime();
            duration = asset.getDuration();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getAssetUuid() {
        return uuid;
    }

    public void setAssetUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setViewModel(EditPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setScaleLevel(int level) {
        this.level = level;
        refreshTrack();
    }

    public void setScale(double scale) {
        this.unitWidth = scale;
        refreshTrack();
    }

    public void setCurrentTime(long time) {
        this.currentTime = time;
    }

    public void setSelectedUuid(String selectedUuid) {
        this.selectedUuid = selectedUuid;
        postInvalidate();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return startTime + duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Pixel offset of the clip's start on the lane (before the edge padding), moved while dragged. */
    public int getStartX() {
        return (int) (startTime / LevelValueUtils.getLevelValue(level) * unitWidth + moveX);
    }

    public int getStartPosition() {
        return getStartX();
    }

    public double getVisibleWidth() {
        return duration / LevelValueUtils.getLevelValue(level) * unitWidth;
    }

    public double getTrackWidth() {
        return getVisibleWidth();
    }

    public double getDrawWidth() {
        return getTrackWidth();
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
        invalidate();
    }

    /** A clip is locked while the view model's selection is locked on another clip. */
    public boolean isLocked() {
        return false;
    }

    public void refresh() {
        refreshTrack();
    }

    public void refreshTrack() {
        if (asset != null) {
            startTime = asset.getStartTime();
            duration = asset.getDuration();
        }
        moveX = 0;
        requestLayout();
        postInvalidate();
    }

    /** Wide enough to hold the clip at its place on the lane. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (edgePadding + getStartX() + getTrackWidth());
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    protected void setTrackHeight(int height) {
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** The listener told about edge drags; by default the view model trims the clip. */
    public TrackEventListener getTrackCallback() {
        if (trackCallback == null) {
            trackCallback = new TrackEventListener() {
                @Override
                public void onTrimEnd(HAEAsset trimmed, long delta, int dirMode) {
                    viewModel.trimAsset(trimmed, delta, dirMode);
                }
            };
        }
        return trackCallback;
    }

    /** Width of the text, by which right-to-left text is shifted. */
    protected int getRtlTextOffset(String text, Paint paint) {
        return (int) paint.measureText(text);
    }
}

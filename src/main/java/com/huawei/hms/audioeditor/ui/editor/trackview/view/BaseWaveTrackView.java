package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.view.MotionEvent;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A clip track that draws the clip's waveform (the volume points of its audio). A selected clip
 * can be trimmed by dragging its start or end edge: onDragMove follows the finger and
 * onDragRelease reports the trimmed time.
 */
public abstract class BaseWaveTrackView extends BaseTrackView {
    /** All waveform points of the clip's source, and those inside the shown part. */
    protected final List<HAEAudioVolumeObject> volumeObjects = new ArrayList<>();
    protected List<HAEAudioVolumeObject> croppedVolumeObjects = new ArrayList<>();
    protected final List<HAEAudioVolumeObject> drawingVolumeObjects = new ArrayList<>();
    protected final List<HAEAudioVolumeObject> volumeBuffer = volumeObjects;
    protected List<HAEAudioVolumeObject> sourceVolumes;
    protected final List<HAEAudioVolumeObject> volumeList = new ArrayList<>();

    protected float speed = 1.0f;
    protected long trimIn;
    protected long scaledTrimIn;
    protected long trimOut;
    protected double originLength;
    protected double scaledDuration;
    protected double volumeValue;
    protected int displayMode;

    /** Drag state: pixels moved at the start / end edge, and the time they stand for. */
    protected int leftOffset;
    protected int rightOffset;
    protected int extraWidth;
    protected long dragDeltaTime;
    protected double snapPosition = -1;
    protected int snapThreshold = DensityUtils.dp(4.0F);

    /** The overview row's names for the same state. */
    protected int trackLevel = level;
    protected double widthScale = unitWidth;
    protected double dragStartOffset;
    protected double dragEndOffset;
    protected double trailingOffset;
    protected long dragStartTime;
    protected int dragIndex = -1;

    private int dragMode = -1;
    private float lastX;

    protected BaseWaveTrackView(Activity activity, EditPreviewViewModel viewModel, int trackType) {
        super(activity, viewModel, trackType);
    }

    /** The waveform starts where the start edge has been dragged to. */
    @Override
    public int getStartPosition() {
        return getStartX() + leftOffset;
    }

    public void setTrackIndex(int level) {
        this.level = level;
    }

    public void setTrackWidth(int width) {
        this.trackLevel = width;
    }

    @Override
    public void setScaleLevel(int level) {
        setTrackIndex(level);
        setTrackWidth(level);
        refreshTrack();
    }

    @Override
    public void setScale(double scale) {
        widthScale = scale;
        super.setScale(scale);
    }

    public void setVolumeValue(double value) {
        volumeValue = value;
    }

    public void setMaxDuration(double maxDuration) {
        scaledDuration = maxDuration;
    }

    protected void setOriginLength(long originLength) {
        this.originLength = originLength;
        updateClip();
    }

    /** The shown part of the clip's source, in source time scaled by speed. */
    protected long getTimeLength() {
        return duration;
    }

    protected double getContentWidth() {
        return duration;
    }

    protected int getCurrentLevel() {
        return level;
    }

    protected double getCurrentUnitWidth() {
        return unitWidth;
    }

    protected double getMinWidth() {
        return LevelValueUtils.getLevelValue(level) > 0 ? 100 / LevelValueUtils.getLevelValue(level) * unitWidth : 0;
    }

    /** The whole source, at the clip's speed. */
    protected double getMaxWidth() {
        return originLength / speed / LevelValueUtils.getLevelValue(level) * unitWidth;
    }

    protected void updateDisplayMode(int mode) {
        displayMode = mode;
    }

    /** Takes the waveform points inside the clip's trimmed part. */
    protected void updateClip() {
        croppedVolumeObjects = cropVolumeObjects(volumeObjects, scaledTrimIn, scaledTrimIn + duration);
        sourceVolumes = croppedVolumeObjects;
        postInvalidate();
    }

    protected List<HAEAudioVolumeObject> cropVolumeObjects(List<HAEAudioVolumeObject> source, long from, long to) {
        List<HAEAudioVolumeObject> cropped = new ArrayList<>();
        for (HAEAudioVolumeObject object : source) {
            if (object != null && object.getTime() >= from && object.getTime() <= to) {
                cropped.add(object);
            }
        }
        return cropped;
    }

    void setHoverIndex(int index) {
    }

    int getHoverIndex() {
        return -1;
    }

    void setSelectionIndex(int index) {
    }

    int getSelectionIndex() {
        return -1;
    }

    public void onSecondaryTouch(int selectedIndex, int touchIntent, MotionEvent event) {
    }

    void handleCutEvent(long cutTime, int selectedIndex) {
    }

    protected void onDragMove(int moveX, int dirMode, MotionEvent event) {
    }

    void onDragRelease(long delta, int dirMode) {
    }

    protected void handleDragEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    protected void onDragUpdate(boolean deltaSeek, int dirMode) {
        dragStartTime = dragDeltaTime;
    }

    /**
     * A press within 12 dp of a selected clip's start (mode 0) or end (mode 1) edge drags that
     * edge; the release trims the clip by the time dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = -1;
                if (getAssetUuid().equals(viewModel.getSelectedAssetUuid().getValue())) {
                    float start = getStartPosition() + startPadding;
                    float end = (float) (start + getVisibleWidth());
                    int grip = DensityUtils.dp(12.0F);
                    if (Math.abs(x - start) < grip) {
                        dragMode = 0;
                    } else if (Math.abs(x - end) < grip) {
                        dragMode = 1;
                    }
                }
                lastX = x;
                leftOffset = 0;
                rightOffset = 0;
                dragDeltaTime = 0;
                if (dragMode >= 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode >= 0) {
                    int move = (int) (dragMode == 0 ? x - lastX : lastX - x);
                    lastX = x;
                    onDragMove(move, dragMode, event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode >= 0) {
                    int mode = dragMode == 0 ? 1 : -1;
                    dragMode = -1;
                    onDragRelease(dragDeltaTime, mode);
                    leftOffset = 0;
                    rightOffset = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}

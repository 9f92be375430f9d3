/*
 * Draws one audio clip as a 48dp-tall timeline track: a background, a volume waveform mapped from
 * time to pixels, footprint dots, fade-in and fade-out overlays, a header row with name, duration,
 * volume, speed and pitch, and a row of effect labels when the clip is selected. setAudioAsset
 * loads the clip's trim, timing, volume samples and footprints into inherited fields that onDraw
 * and the drag handlers read. While a drag handle moves, onDragMove updates the left or right
 * offset and recrops the volume samples. onDragRelease reports the final trim through the track
 * callback. Each onDraw rebuilds the hit rectangles and label types that onTouchEvent matches by
 * index to pick a panel through the view model.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.icu.math.BigDecimal;
import android.view.MotionEvent;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps per-frame drawing state: paints, reused paths, the header text cursor, and label and
 * hit-rectangle lists that are rebuilt on every onDraw and read by onTouchEvent between frames.
 */
public class WaveTrackView extends BaseWaveTrackView {
    /**
     * Time offsets of the footprint marks, copied from the asset in setAudioAsset. drawFootPrints
     * multiplies each one by pixelsPerMillis to place it to the right of the clip's padded left
     * edge.
     */
    private final List<Float> footPrints = new ArrayList<>();

    /**
     * One-element flag array. setAudioAsset and setVolumeValue both set its element back to false.
     */
    private final boolean[] reloadFlag = {false};

    // 是否根据当前宽度重新计算缩放
    private boolean needsRescale = true;

    // 每毫秒的像素数，用于将音频内容进行缩放
    private float pixelsPerMillis = 0;

    /**
     * Created on first use and reset before each rebuild, so a frame with fades does not allocate
     * new Path objects for the overlays.
     */
    private Path fadeInPath;
    private Path fadeOutPath;

    // 画笔对象，用于绘制音频轨道各种内容
    private Paint backgroundPaint;
    private Paint volumePaint;
    private Paint footPrintPaint;
    private Paint fadePaint;
    /**
     * Used only once, in initPaints, to build fadeXfermode. Changing this field after construction
     * does not change how fades are blended.
     */
    private PorterDuff.Mode fadeMode = PorterDuff.Mode.ADD;

    // 淡入淡出使用的图层混合模式
    private Xfermode fadeXfermode;
    /**
     * Cleared after the first drawVolumeCurve call, so the block it guards runs once per view.
     */
    boolean firstDraw = true;
    /**
     * Colour of borderPaint.
     */
    private final int selectedBorderColor = Color.parseColor("#FF0D0326");
    /**
     * Waveform colour while the asset reports it is muted. unmutedColor is used otherwise.
     */
    private final int mutedColor = Color.parseColor("#66FFFFFF");
    private final int unmutedColor = Color.parseColor("#FF8981F7");
    private Paint borderPaint;
    /**
     * X at which a sample whose time equals scaledTrimIn is drawn. drawVolumeCurve recomputes it
     * only while needsRescale is true, so during a drag it keeps its pre-drag position and the
     * samples do not slide with the handle.
     */
    private int waveStartX = getStartPosition() + startPadding;
    /**
     * Sum of every moveX in the current drag, reset to 0 on release. onDragMove converts it to
     * time (scrollCoord) to move one end of the crop window.
     */
    private int scrollOffset = 0;
    /**
     * -1 means no hover. It is reset whenever the level, the asset or the drag state changes.
     */
    private int hoverIndex = -1;
    private Paint textPaint;
    /**
     * The activity passed to the constructor. It is used for resources, colours, strings and
     * bitmap decoding.
     */
    private Context context;
    /**
     * Decoded on the first frame that draws the header and reused after that. Its height sets the
     * bottom of every tag box, so it must be non-null before any tag is drawn.
     */
    private Bitmap iconBitmap;
    /**
     * Running x cursor along the header row. Each piece drawn moves it right, and the next piece's
     * fit test measures from it. onDraw resets it to 0 on every frame.
     */
    private int contentEndX;
    /**
     * Scratch buffer holding whichever header piece was last truncated with "..".
     */
    private String ellipsizedText;
    /**
     * Effect labels for the selected clip, rebuilt on every frame in a fixed order of checks.
     */
    private List<TrackLabel> labels = new ArrayList<>();
    /**
     * Rectangles of the drawn effect labels, in the same order as labels. In RTL layouts the
     * volume, speed and pitch tag rectangles are also added here.
     */
    private List<LabelBounds> labelBounds = new ArrayList<>();
    /**
     * Panel types that onTouchEvent pairs by index with touchBounds: header tags first, then the
     * effect labels appended at the end of onDraw.
     */
    private List<TrackLabel> touchLabels = new ArrayList<>();
    private List<LabelBounds> touchBounds = new ArrayList<>();
    private Paint tagTextPaint;
    private Paint tagBackgroundPaint;
    private Paint labelBackgroundPaint;
    private Paint darkBackgroundPaint;

    /**
     * Keeps the activity as the resource context. initPaints runs here because onDraw uses every
     * paint without checking it.
     */
    public WaveTrackView(Activity activity, EditPreviewViewModel editPreviewViewModel) {
        super(activity, editPreviewViewModel, 2);
        this.context = activity;

        initPaints();
    }

    /**
     * One effect tag: its background colour, text and panel type. onDraw fills in width and index
     * while laying out, so later tags can add up the widths of earlier ones to find their x
     * position.
     */
    static public class TrackLabel {
        private int color;
        private String text;
        private String type;
        private float width;
        private int index;

        public TrackLabel(int color, String text, String type) {
            this.color = color;
            this.text = text;
            this.type = type;
        }

        /**
         * Returns the background colour that onDraw puts on labelBackgroundPaint before drawing
         * this tag.
         */
        public int getColor2() {
            return color;
        }

        /**
         * Holds the measured text width, which onDraw's layout loops read directly from the field.
         */
        public void setWidth(float width) {
            this.width = width;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Hit rectangle in view coordinates. onTouchEvent tests it with strict inequalities, so a
     * touch exactly on an edge does not match.
     */
    public static class LabelBounds {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public LabelBounds(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public String toString() {
            return "SeatBean{" + "leftAddress=" + left + ", topAddress=" + top + ", rightAddress=" + right + ", bottomAddress=" + bottom + '}';
        }
    }

    /**
     * Sets the level and clears the hover index.
     *
     * @param level The level.
     */
    @Override
    public void setTrackIndex(int level) {
        // level feeds LevelValueUtils in getVisibleWidth and in the drag time conversion, so
        // changing it changes the track width on the next draw.
        this.level = level;
        setHoverIndex(-1);
    }

    /**
     * Handles the drag movement event.
     *
     * @param moveX       The amount of horizontal movement.
     * @param dirMode     The direction mode indicating the drag mode.
     * @param event The motion event.
     */
    @Override
    protected void onDragMove(int moveX, int dirMode, MotionEvent event) {


        // Ignores zero moves. A positive moveX shrinks the visible width, and such a move is
        // dropped when it would bring the width to getMinWidth or below. Example: width 120 and
        // min 100; moveX 25 gives 95 and is ignored, while moveX 15 gives 105 and continues.
        if (moveX != 0 && (moveX <= 0 || !((getVisibleWidth() - moveX) <= getMinWidth()))) {
            // 向外扩展超过最大宽度时，限制移动距离
            if (moveX < 0 && (getVisibleWidth() - moveX) >= getMaxWidth()) {
                // A negative moveX grows the width, so it is clamped to land exactly on the
                // maximum. Example: width 280, max 300, moveX -30 would give 310, so moveX becomes
                // 280-300 = -20.
                moveX = (int) (getVisibleWidth() - getMaxWidth());
            }

            boolean deltaSeek = false;
            // Freezes pixelsPerMillis and waveStartX for the rest of the drag. Without this, the
            // waveform would be restretched to the changing width on every frame.
            needsRescale = false;
            scrollOffset += moveX;

            // 进行时间的计算以便进行偏移操作
            double deltaScale = LevelValueUtils.getLevelValue(getCurrentLevel());
            // Converts pixels to time: level value × moveX / unit width. Example: level value
            // 1000, unit width 100, moveX 20 gives 200. scrollCoord applies the same formula to
            // the whole accumulated scrollOffset.
            long deltaCoord = (long) DensityUtils.multiply(deltaScale, DensityUtils.divide(moveX, getCurrentUnitWidth()));
            long scrollCoord = (long) DensityUtils.multiply(LevelValueUtils.getLevelValue(getCurrentLevel()), DensityUtils.divide(scrollOffset, getCurrentUnitWidth()));
            // 拖动模式为左模式
            if (dirMode == 0) {

                // 防止往左拖动的时间超出了音频的起始时间而造成的越界的Bug
                if (deltaCoord < 0 && scaledTrimIn + dragDeltaTime + deltaCoord < 0) {
                    return;
                }
                // For the left handle, only a negative move sets deltaSeek for onDragUpdate.
                if (moveX < 0) {
                    deltaSeek = true;
                }

                // 更新左偏移量
                leftOffset += moveX;

                // 靠近吸附位置时不再移动
                if (snapPosition > 0 && (Math.abs(getStartPosition() - snapPosition) < snapThreshold)) {
                    // leftOffset has already taken this step, but while the start stays within
                    // snapThreshold of the snap position, the handle event, time update and redraw
                    // are skipped. Once the start moves out of that range, later steps continue
                    // from the updated offset.
                    return;
                }
                // -1 marks that no snap is active. The positive checks on snapPosition treat it as
                // no snap.
                snapPosition = -1;

                // 进行左偏移拖动
                handleDragEvent(event);

                // Recomputed from the total leftOffset rather than by adding up per-step deltas,
                // so truncating each step to long does not build up an error.
                dragDeltaTime = (long) DensityUtils.multiply(LevelValueUtils.getLevelValue(level), DensityUtils.divide(leftOffset, unitWidth));
                // Empties the previous cropped list before it is replaced.
                if (croppedVolumeObjects != null) {
                    croppedVolumeObjects.clear();
                }
                // 更新音量数据构造音量波形
                croppedVolumeObjects = cropVolumeObjects(volumeObjects, scaledTrimIn + scrollCoord, duration + scaledTrimIn);
                onDragUpdate(deltaSeek, dirMode);
            } else {
                // 防止往右拖动的时间超出了音频的结束时间而造成的越界的Bug
                if (deltaCoord < 0 && trimOut + dragDeltaTime + deltaCoord < 0) {
                    return;
                }
                // Here deltaSeek follows a positive move, the opposite sign from the left branch.
                if (moveX > 0) {
                    deltaSeek = true;
                }
                // 更新右偏移量
                rightOffset += moveX;

                // 靠近吸附位置时不再移动
                if (snapPosition > 0) {
                    // For the right handle, the tracked edge is start position plus visible width,
                    // and that sum is compared with the snap position.
                    double base = getStartPosition();
                    if (Math.abs(getVisibleWidth() + base - snapPosition) < snapThreshold) {
                        return;
                    }
                }
                snapPosition = -1;

                // 进行右偏移拖动
                handleDragEvent(event);

                // Drag time for the right handle, computed from the total rightOffset in the same
                // way as the left handle.
                dragDeltaTime = (long) DensityUtils.multiply(LevelValueUtils.getLevelValue(level), DensityUtils.divide(rightOffset, unitWidth));
                if (croppedVolumeObjects != null) {
                    croppedVolumeObjects.clear();
                }
                // 更新音量数据构造音量波形
                croppedVolumeObjects = cropVolumeObjects(volumeObjects, scaledTrimIn, duration + scaledTrimIn - scrollCoord);
                onDragUpdate(deltaSeek, dirMode);
            }
            refreshTrack();

            // Queues the redraw on the view's message queue after refreshTrack has run.
            post(this::invalidate);
        }
    }

    /**
     * Handles the end of a drag and reports the trim change.
     *
     * @param delta   Delta value representing the drag distance.
     * @param dirMode Direction mode indicating the drag mode.
     */
    @Override
    void onDragRelease(long delta, int dirMode) {
        // Ends drag mode so the next onDraw recomputes pixelsPerMillis and waveStartX from the new
        // width.
        scrollOffset = 0;
        needsRescale = true;
        setHoverIndex(-1);

        // 不需要处理
        if (delta == 0) {
            // A zero delta reports nothing to the callback.
            return;
        }

        // 移动到不超出可操作范围
        if (delta < 0) {
            // Limits a negative delta to the trim that is actually available: mode 1 to trimIn and
            // mode -1 to trimOut. Example: trimIn 300 and delta -500 become -300. Positive deltas
            // pass through unchanged.
            if (dirMode == 1 && -delta > getAsset().getTrimIn()) {
                delta = -getAsset().getTrimIn();
            } else if (dirMode == -1 && -delta > getAsset().getTrimOut()) {
                delta = -getAsset().getTrimOut();
            }
        }

        // 更新拖拽位置
        getTrackCallback().onTrimEnd(getAsset(), delta, dirMode);
    }

    /**
     * Draws the foot print on the canvas at the given y-coordinate.
     *
     * @param canvas The canvas to draw the foot print on.
     * @param y      The y-coordinate of the foot print.
     */
    protected void drawFootPrints(Canvas canvas, float y) {
        // Iterate through the footPrints list.
        for (int ii = 0; ii < footPrints.size(); ii++) {
            // Each footprint sits at the clip start plus startPadding plus pixelsPerMillis × time.
            // Example: start 100, padding 10, pixelsPerMillis 0.1, time 500 gives x 160. All
            // points share the y passed in.
            int left = startPadding;
            float showX = getStartPosition() + left;
            float micro = footPrints.get(ii);
            canvas.drawPoint(showX + pixelsPerMillis * micro, y, footPrintPaint);
        }
    }

    /**
     * Draws the background on the canvas within the given rectangular area.
     *
     * @param canvas The canvas to draw the background on.
     * @param rect   The rectangular area to draw the background within.
     */
    protected void drawBackground(Canvas canvas, RectF rect) {

        // 绘制音效块内图片的背景颜色
        if(getAssetUuid().equals(viewModel.getSelectedAssetUuid().getValue())){
            // The selected clip gets a square rectangle in backgroundPaint, whose colour
            // setHighlighted switches.
            canvas.drawRect(rect,backgroundPaint);
        }else{
            // Unselected clips get a dark rounded box. The fade overlays are clipped to the same
            // 4dp corner radius.
            canvas.drawRoundRect(rect, DensityUtils.dp(4.0F), DensityUtils.dp(4.0F), darkBackgroundPaint);
        }

    }

    /**
     * Set WaveAsset.
     *
     * @param asset WaveAsset.
     */
    public void setAudioAsset(HAEAudioAsset asset) {
        SmartLog.i("WaveTrack", "WaveTrackView setWaveAsset " + asset);
        // Read first, because the scaledTrimIn computation just below depends on it.
        speed = asset.getSpeed();

        // Sets the asset for this clip.
        setAsset(asset);

        // 重置重新加载标志
        reloadFlag[0] = false;
        // trimIn is converted with the clip speed through DensityUtils.scaleTo to five places. The
        // result is the time origin for sample positions in drawVolumeCurve and for the crop
        // windows during a drag.
        scaledTrimIn = (long) DensityUtils.scaleTo(asset.getTrimIn(), speed, 5);
        // Stored exactly as the asset returns it, unlike trimIn.
        trimOut = asset.getTrimOut();
        // 设置音频开始时间和持续时间
        startTime = asset.getStartTime();
        // duration sets pixelsPerMillis in onDraw and the end of the crop window while dragging.
        duration = asset.getDuration();

        // 更新原始长度
        setOriginLength(asset.getOriginLength());

        // 清除之前的音频列表并添加新的音频列表
        volumeObjects.clear();
        // Replaces the inherited sample list with the new asset's audio list.
        volumeObjects.addAll(((HAEAudioAsset) getAsset()).getAudioList());

        // 清除之前的足迹列表并添加新的足迹列表
        footPrints.clear();
        // Footprints are copied only when the asset has some. The list was already cleared, so an
        // asset without footprints leaves it empty.
        if (asset.getFootPrintList().size() > 0) {
            footPrints.addAll(asset.getFootPrintList());
        }

        // 设置悬停索引为-1
        setHoverIndex(-1);

        // Called after every field above is set, so these calls run with the new asset's timing
        // and samples.
        updateDisplayMode(displayMode);

        updateClip();
    }

    /**
     * 设置选中或取消选中的高亮状态
     *
     * @param selected 是否选中
     */
    public void setHighlighted(boolean selected) {
        if (selected) {
            // Only backgroundPaint changes, and drawBackground uses it only for the selected clip.
            // The new colour therefore shows only while this clip is selected.
            backgroundPaint.setColor(Color.parseColor("#28FFFFFF"));
        } else {
            backgroundPaint.setColor(Color.parseColor("#1AFFFFFF"));
        }

        // 通知系统重新绘制此视图。
        invalidate();
    }

    /**
     * Update the volume value and reset the reload flag.
     *
     * @param value The new volume value.
     */
    @Override
    public void setVolumeValue(double value) {
        // Update the volume value with rounding to integer.
        volumeValue = DensityUtils.roundTo(value, 0);

        // Invalidate the view to trigger a redraw.
        postInvalidate();

        // Reset the reload flag.
        reloadFlag[0] = false;
    }

    /**
     * Draw a sound curve
     *
     * @param canvas 画布对象
     * @param rect   画布图形区域
     */
    protected void drawVolumeCurve(Canvas canvas, RectF rect) {
        // 判断静音状态设置颜色
        if (((HAEAudioAsset) getAsset()).getMuteState()) {
            // The colour is chosen on every draw, so a change to the mute state shows on the next
            // frame.
            volumePaint.setColor(mutedColor);
        } else {
            volumePaint.setColor(unmutedColor);
        }

        // 画布图形区域的中心Y坐标
        float centerY = rect.centerY();

        // 画布图形区域的左边界
        float left = rect.left;

        // 如果是首次绘制画布，计算缩放值（结果未使用）
        if (firstDraw) {
            double scale0_95 = 0.95;
            DensityUtils.multiply(scale0_95, centerY);
            DensityUtils.multiply(1.05, centerY);
            firstDraw = false;
        }

        // 如果需要重新计算起始位置
        if (needsRescale) {
            // The x origin of the samples moves with the clip only when not dragging. See
            // needsRescale.
            waveStartX = getStartPosition() + startPadding;
        }

        // 如果存在音频数据
        if (croppedVolumeObjects != null) {
            // The cropped list made during a drag, when present, is copied into the drawing list.
            // The drawing list is cleared again after drawing.
            drawingVolumeObjects.clear();
            drawingVolumeObjects.addAll(croppedVolumeObjects);
        }

        // 如果存在音频数据且数据长度大于0
        if (drawingVolumeObjects != null && drawingVolumeObjects.size() > 0) {
            // 遍历音频数据
            for (HAEAudioVolumeObject volumeObject : drawingVolumeObjects) {
                // 如果音频数据为空，跳过
                if (volumeObject == null) {
                    // Null samples are skipped without stopping the loop.
                    continue;
                }
                // 计算音频数据的起始位置
                float timeOffset = (float) (volumeObject.getTime() - scaledTrimIn);
                // Maps the sample time to x. Example: time 1500, scaledTrimIn 500, pixelsPerMillis
                // 0.1, waveStartX 110 gives x 210. Values left of the clip are pinned to
                // rect.left.
                float startX = waveStartX + timeOffset * pixelsPerMillis;
                float startY = centerY;

                // X坐标不小于画布图形区域的左边界
                startX = Math.max(left, startX);

                // Each sample becomes a vertical line centred on centerY, extending volumeToHeight
                // above and below it.
                float endX = startX;
                float endY = centerY + volumeToHeight(volumeObject);
                startY = centerY - volumeToHeight(volumeObject);

                // 绘制音量波形
                canvas.drawLine(startX, startY, endX, endY, volumePaint);
            }
            // The centre baseline is drawn only when at least one sample was in the list. It runs
            // from waveStartX to the clip's right edge.
            canvas.drawLine(waveStartX, centerY, rect.right, centerY, volumePaint);
            // Emptied so that samples are not carried over into the next frame.
            drawingVolumeObjects.clear();
        }
    }

    /**
     * Height = half the measured view height × volume / maxValue. The halving is integer division.
     * Example: measured height 96 gives 48; volume 30 and max 60 give 24, so the line spans 48
     * pixels in total.
     */
    private float volumeToHeight(HAEAudioVolumeObject volumeObject) {
        // 获取最大音量值
        float maxValue = volumeObject.getMaxValue();

        // 获取音量值
        int volume = volumeObject.getVolume();

        // 计算音量高度
        return Math.abs(getMeasuredHeight()) / 2 * volume / maxValue;
    }

    // 绘制标签背景，右边界为当前内容末端加上宽度和额外偏移
    private void drawTagBackground(Canvas canvas, int left, float width, int extra) {
        // The box starts at left, and its right edge is extra + contentEndX + width, so it depends
        // on the cursor's current value. The bottom comes from iconBitmap's height, so the icon
        // must already be decoded.
        canvas.drawRoundRect(left, DensityUtils.dp(6.0F) - 4, extra + (contentEndX + width),
            UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4),
            DensityUtils.dp(2.0F),
            DensityUtils.dp(2.0F),
            tagBackgroundPaint);
    }

    /**
     * 设置高亮索引
     *
     * @param index 高亮索引
     */
    @Override
    void setHoverIndex(int index) {
        // 设置高亮索引
        hoverIndex = index;
    }

    /**
     * 获取视窗宽度
     *
     * @return 视窗宽度
     */
    @Override
    public double getVisibleWidth() {
        // 获取视窗宽度，并根据缩放级别进行调整
        double width = getTimeLength() / LevelValueUtils.getLevelValue(level) * unitWidth;

        // 减去左边和右边的偏移
        width = width - leftOffset - rightOffset - extraWidth;

        // 返回调整后的视窗宽度
        return width;
    }

    /**
     * 绘制音频轨道
     *
     * @param canvas 画布对象
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The clip rectangle runs from 2dp to 48dp vertically and from the padded start position
        // across the visible width, which already excludes the drag offsets.
        float top = DensityUtils.dp(2.0F);
        float left = getStartPosition() + startPadding;
        int height = DensityUtils.dp(48.0F);
        float bottom = height;
        float waveEndX = (float) (getStartPosition() + startPadding + getVisibleWidth());
        float right = waveEndX;

        RectF rect = new RectF(left, top, right, bottom);
        // Pixels per time unit = rectangle width / duration. Example: width 300 and duration 3000
        // give 0.1. A zero duration, or an active drag, keeps the previous value.
        if (needsRescale && duration != 0) {
            pixelsPerMillis = (rect.right - rect.left) / duration;
        }
        // The base class draws first, so this view's layers are painted over it.
        super.onDraw(canvas);
        drawBackground(canvas, rect);
        // The label and bounds lists are emptied (or recreated if null) on every frame, so hit
        // rectangles always come from the latest layout.
        if (labels != null) {
            labels.clear();
        } else {
            labels = new ArrayList<>();
        }
        if (touchLabels != null) {
            touchLabels.clear();
        } else {
            touchLabels = new ArrayList<>();
        }
        if (labelBounds != null) {
            labelBounds.clear();
        } else {
            labelBounds = new ArrayList<>();
        }
        if (touchBounds != null) {
            touchBounds.clear();
        } else {
            touchBounds = new ArrayList<>();
        }
        // Order of layers: background, waveform, footprints along the bottom edge at y = 48dp,
        // then the fade overlays over all of them.
        drawVolumeCurve(canvas, rect);
        drawFootPrints(canvas, height);

        HAEAudioAsset audioAsset = (HAEAudioAsset) getAsset();
        int fadeInDurationMs = audioAsset.getFadeInTimeMs();
        int fadeOutDurationMs = audioAsset.getFadeOutTimeMs();

        if (fadeInDurationMs > 0 || fadeOutDurationMs > 0) {
            double visibleWidth = getVisibleWidth();
            // Paths are reused across frames. Any leftover segments are reset before rebuilding.
            if (this.fadeInPath == null) {
                this.fadeInPath = new Path();
            } else {
                this.fadeInPath.reset();
            }
            if (this.fadeOutPath == null) {
                this.fadeOutPath = new Path();
            } else {
                this.fadeOutPath.reset();
            }
            // This local duration, read from the asset, shadows the field for the fade math only.
            float duration = audioAsset.getDuration();
            // Clips shorter than 0.1 get no fade overlay.
            if (duration < 0.1) {
                // 时长过短时不绘制淡入淡出
            } else {
                // Fade width = visible width × fade time / duration, computed in decimal from
                // string forms. Example: width 300, fade-in 500, duration 3000 gives 50 pixels.
                BigDecimal inTimeDecimal = new BigDecimal(String.valueOf(fadeInDurationMs));
                BigDecimal outTimeDecimal = new BigDecimal(String.valueOf(fadeOutDurationMs));
                BigDecimal durationDecimal = new BigDecimal(String.valueOf(duration));
                BigDecimal visibleWidthDecimal = new BigDecimal(String.valueOf(visibleWidth));
                BigDecimal inWidthDecimal = visibleWidthDecimal.multiply(inTimeDecimal).divide(durationDecimal);
                BigDecimal outWidthDecimal = visibleWidthDecimal.multiply(outTimeDecimal).divide(durationDecimal);
                // Rounded half-up to five decimal places, then narrowed to float for the path
                // coordinates.
                float fadeInWidth = (float) inWidthDecimal.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                float fadeOutWidth = (float) outWidthDecimal.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                // The fade-in shape runs along the top from the left edge for fadeInWidth pixels,
                // then follows a cubic curve back down to the bottom-left corner, and is closed.
                if (fadeInDurationMs > 0) {
                    this.fadeInPath.moveTo(rect.left, rect.top);
                    // A fade no longer than the clip uses its scaled width. A longer one spans the
                    // whole top edge.
                    if (fadeInDurationMs <= duration) {
                        this.fadeInPath.lineTo(rect.left + fadeInWidth, rect.top);
                        this.fadeInPath.cubicTo(rect.left + fadeInWidth * 0.6F, rect.bottom * 0.2F,
                            rect.left + fadeInWidth * 0.4F, rect.bottom * 0.8F, rect.left, rect.bottom);
                    } else {
                        this.fadeInPath.lineTo(rect.right, rect.top);
                        this.fadeInPath.cubicTo(rect.right * 0.6F, rect.bottom * 0.2F,
                            rect.right * 0.4F, rect.bottom * 0.8F, rect.left, rect.bottom);
                    }
                    this.fadeInPath.close();
                }

                if (fadeOutDurationMs > 0) {
                    // The fade-out is the mirror image, built from the top-right corner toward the
                    // left and curving down to the bottom-right.
                    this.fadeOutPath.moveTo(rect.right, rect.top);
                    if (fadeOutDurationMs <= duration) {
                        this.fadeOutPath.lineTo(rect.right - fadeOutWidth, rect.top);
                        this.fadeOutPath.cubicTo(rect.right - fadeOutWidth * 0.6F, rect.bottom * 0.2F,
                            rect.right - fadeOutWidth * 0.4F, rect.bottom * 0.8F, rect.right, rect.bottom);
                    } else {
                        this.fadeOutPath.lineTo(rect.left, rect.top);
                        this.fadeOutPath.cubicTo(rect.right * 0.6F, rect.bottom * 0.2F,
                            rect.right * 0.4F, rect.bottom * 0.8F, rect.right, rect.bottom);
                    }

                    this.fadeOutPath.close();
                }
                // The overlays are clipped to the clip's rounded rectangle, and the canvas state
                // is saved so the clip ends at restore.
                canvas.save();
                Path path = new Path();
                path.addRoundRect(rect, DensityUtils.dp(4.0F), DensityUtils.dp(4.0F), Path.Direction.CCW);
                canvas.clipPath(path);
                // The fade paint blends with the ADD mode built in initPaints.
                this.fadePaint.setXfermode(fadeXfermode);
                canvas.drawPath(this.fadeInPath, fadePaint);
                canvas.drawPath(this.fadeOutPath, fadePaint);
                // Both paths are emptied after drawing. Frames without fades leave them empty.
                this.fadeInPath.reset();
                this.fadeOutPath.reset();
                canvas.restore();
            }
        }
        // The header cursor starts at 0 on each frame. Every branch below sets it before it is
        // read.
        contentEndX = 0;

        textPaint.setColor(Color.parseColor("#FFFFFFFF"));
        if (getAsset() != null && (getAsset() instanceof HAEAudioAsset)) {
            // The icon is decoded lazily on the first header draw. The later checks of the same
            // kind find it already set.
            if (iconBitmap == null) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mini_music);
            }
            // Header text is the audio name, two spaces and the duration formatted by
            // DateTimeUtil.
            String text = ((HAEAudioAsset) getAsset()).getAudioName() + "  " + DateTimeUtil.formatLocalTime(getAsset().getDuration(), false);
            // Header content starts 4dp inside the padded clip edge. The effect labels below use
            // the same inset.
            float textStartX = getStartPosition() + startPadding + DensityUtils.dp(4.0F);
            // The available header width is the visible width minus startPadding.
            double v = getVisibleWidth() - startPadding;
            float textWidth = textPaint.measureText(text);
            Rect textRect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            // When the text does not fit, breakText counts the characters that fit within v. One
            // more is dropped and ".." is appended: if 12 fit, the first 11 plus ".." are shown.
            // If none fit, the text is empty and the icon is not drawn.
            if (textWidth >= v) {
                int ellipsizedLength = textPaint.breakText(text, 0, text.length(), true, (int) v, null);
                if (ellipsizedLength < 1) {
                    ellipsizedText = "";
                } else {
                    ellipsizedText = text.substring(0, ellipsizedLength - 1) + "..";
                    canvas.drawBitmap(iconBitmap, textStartX, DensityUtils.dp(6.0F), textPaint);
                }

                // In RTL layouts, the text x also adds getRtlTextOffset of the full text. In both
                // branches the cursor ends at the text start, and the volume, speed and pitch
                // pieces are not drawn.
                if (DensityUtils.isRtl()) {
                    canvas.drawText(ellipsizedText,
                        textStartX + iconBitmap.getWidth() + DensityUtils.dp(4.0F) + getRtlTextOffset(text, textPaint),
                        DensityUtils.dp(12.0F),
                        textPaint);
                    contentEndX = (int) (textStartX + iconBitmap.getWidth() + DensityUtils.dp(4.0F) + getRtlTextOffset(text, textPaint));
                } else {
                    canvas.drawText(ellipsizedText, textStartX + iconBitmap.getWidth() + DensityUtils.dp(4.0F),
                        DensityUtils.dp(12.0F),
                        textPaint);
                    contentEndX = (int) (textStartX + iconBitmap.getWidth() + DensityUtils.dp(4.0F));
                }
            } else {
                // The full header fits: icon, a tag box behind icon and text, then the text, and
                // the cursor moves past the box.
                if (DensityUtils.isRtl()) {
                    canvas.drawBitmap(iconBitmap, textStartX, DensityUtils.dp(6.0F), textPaint);
                    canvas.drawRoundRect(textStartX -4,
                        DensityUtils.dp(6.0F) - 4,
                        textStartX + iconBitmap.getWidth() + DensityUtils.dp(6.0F) + getRtlTextOffset(text, textPaint),
                        UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4),
                        DensityUtils.dp(2.0F),
                        DensityUtils.dp(2.0F),
                        tagBackgroundPaint);
                    canvas.drawText(text, textStartX + iconBitmap.getWidth() + DensityUtils.dp(4.0F) + getRtlTextOffset(text, textPaint),
                        DensityUtils.dp(12.0F),
                        textPaint);

                    // RTL cursor: icon width plus 6dp plus the RTL text offset plus another 6dp
                    // past textStartX.
                    contentEndX = (int) (textStartX + iconBitmap.getWidth() + DensityUtils.dp(6.0F) + getRtlTextOffset(text, textPaint) + DensityUtils.dp(6.0F));
                } else {
                    canvas.drawBitmap(iconBitmap, textStartX, DensityUtils.dp(6.0F), textPaint);
                    // LTR box spans from 4px before textStartX to textStartX + textWidth + icon
                    // width + 6dp.
                    canvas.drawRoundRect(textStartX - 4,
                        DensityUtils.dp(6.0F) - 4,
                        textStartX + (textWidth + iconBitmap.getWidth()) + DensityUtils.dp(6.0F),
                        UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4),
                        DensityUtils.dp(2.0F),
                        DensityUtils.dp(2.0F),
                        tagBackgroundPaint);
                    canvas.drawText(text, textStartX + iconBitmap.getWidth() + DensityUtils.dp(4.0F),
                        DensityUtils.dp(12.0F),
                        textPaint);
                    // The cursor lands 6dp past the box's right edge, because the box adds 6dp and
                    // the cursor adds 12dp.
                    contentEndX = (int) (textStartX + iconBitmap.getWidth() + textWidth + DensityUtils.dp(12.0F));
                }

                // 名称完整显示时，继续显示音量
                textPaint.setColor(Color.parseColor("#FFFFFFFF"));
                if (getAsset() != null && (getAsset() instanceof HAEAudioAsset)) {
                    if (iconBitmap == null) {
                        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mini_music);
                    }
                    String volumeText;
                    // The volume text puts its sign before the number in LTR and its unit after
                    // the sign in RTL.
                    if (DensityUtils.isRtl()) {
                        volumeText = DigitalLocal.format((double) ((HAEAudioAsset) getAsset()).getVolume()) + "db+";
                    } else {
                        volumeText = "+" + DigitalLocal.format((double) ((HAEAudioAsset) getAsset()).getVolume()) + "db";
                    }
                    double volumeMaxWidth = getVisibleWidth() - startPadding;
                    float volumeWidth = textPaint.measureText(volumeText);
                    Rect volumeRect = new Rect();
                    textPaint.getTextBounds(volumeText, 0, volumeText.length(), volumeRect);
                    // Fit test against the space left after the cursor. Example: textStartX 114,
                    // cursor 250, width 30, available 150 gives 250+30-114 = 166, which is at
                    // least 150, so the text is truncated. A truncated volume gets no tag box and
                    // no hit rectangle, and speed and pitch are not drawn.
                    if (contentEndX + volumeWidth - textStartX >= volumeMaxWidth) {
                        int volumeLength = textPaint.breakText(volumeText, 0, volumeText.length(), true, (int) volumeMaxWidth, null);
                        if (volumeLength < 1) {
                            ellipsizedText = "";
                        } else {
                            ellipsizedText = volumeText.substring(0, volumeLength - 1) + "..";
                        }

                        if (DensityUtils.isRtl()) {
                            canvas.drawText(ellipsizedText, contentEndX + DensityUtils.dp(4.0F) + getRtlTextOffset(volumeText, textPaint),
                                DensityUtils.dp(12.0F),
                                textPaint);
                            contentEndX = contentEndX + DensityUtils.dp(4.0F) + getRtlTextOffset(volumeText, textPaint);
                        } else {
                            canvas.drawText(ellipsizedText, contentEndX + DensityUtils.dp(4.0F),
                                DensityUtils.dp(12.0F),
                                textPaint);
                            contentEndX += DensityUtils.dp(4.0F);
                        }
                    } else {
                        if (DensityUtils.isRtl()) {
                            // RTL tag: box width is a fixed 6dp plus the text offset, and the hit
                            // rectangle goes into labelBounds.
                            drawTagBackground(canvas, contentEndX - 4, DensityUtils.dp(6.0F), getRtlTextOffset(volumeText, textPaint));
                            canvas.drawText(volumeText, contentEndX + DensityUtils.dp(2.0F) + getRtlTextOffset(volumeText, textPaint),
                                DensityUtils.dp(12.0F),
                                textPaint);
                            labelBounds.add(new LabelBounds(contentEndX - 4,
                                DensityUtils.dp(6.0F) - 4,
                                contentEndX + DensityUtils.dp(6.0F) + getRtlTextOffset(volumeText, textPaint),
                                UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4)));
                            contentEndX = contentEndX + DensityUtils.dp(12.0F) + getRtlTextOffset(volumeText, textPaint);
                        } else {
                            // LTR tag box spans volumeWidth + 8dp from 4px before the cursor. The
                            // hit rectangle below repeats those exact edges.
                            drawTagBackground(canvas, contentEndX - 4, volumeWidth, DensityUtils.dp(8.0F));
                            canvas.drawText(volumeText, contentEndX + DensityUtils.dp(4.0F),
                                DensityUtils.dp(12.0F),
                                textPaint);
                            touchBounds.add(new LabelBounds(contentEndX - 4,
                                DensityUtils.dp(6.0F) - 4,
                                contentEndX + volumeWidth + DensityUtils.dp(8.0F),
                                UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4)));
                            // The cursor ends at the tag box's right edge.
                            contentEndX = (int) (contentEndX + volumeWidth + DensityUtils.dp(8.0F));
                        }
                        // "VOLUME" is the panel type that onTouchEvent passes to the view model
                        // when this tag's rectangle is tapped.
                        touchLabels.add(new TrackLabel(-1, "", "VOLUME"));

                        // 音量完整显示时，继续显示速度
                        textPaint.setColor(Color.parseColor("#FFFFFFFF"));
                        if (getAsset() != null && (getAsset() instanceof HAEAudioAsset)) {
                            if (iconBitmap == null) {
                                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mini_music);
                            }

                            String speedText;
                            if (DensityUtils.isRtl()) {
                                // RTL puts the "x" before the number and LTR after it.
                                speedText = "x" + DigitalLocal.format((double) ((HAEAudioAsset) getAsset()).getSpeed());
                            } else {
                                speedText = DigitalLocal.format((double) ((HAEAudioAsset) getAsset()).getSpeed()) + "x";
                            }
                            double speedMaxWidth = getVisibleWidth() - startPadding;
                            float speedWidth = textPaint.measureText(speedText);
                            Rect speedRect = new Rect();
                            textPaint.getTextBounds(speedText, 0, speedText.length(), speedRect);
                            // Same fit test as volume, starting from the cursor after the volume
                            // tag. Truncation stops the chain before pitch.
                            if (contentEndX + speedWidth - textStartX >= speedMaxWidth) {
                                int speedLength = textPaint.breakText(speedText, 0, speedText.length(), true, (int) speedMaxWidth, null);
                                if (speedLength < 1) {
                                    ellipsizedText = "";
                                } else {
                                    ellipsizedText = speedText.substring(0, speedLength - 1) + "..";
                                }

                                if (DensityUtils.isRtl()) {
                                    canvas.drawText(ellipsizedText, contentEndX + DensityUtils.dp(4.0F) + getRtlTextOffset(speedText, textPaint),
                                        DensityUtils.dp(12.0F),
                                        textPaint);
                                    contentEndX = contentEndX + DensityUtils.dp(4.0F) + getRtlTextOffset(speedText, textPaint);
                                } else {
                                    canvas.drawText(ellipsizedText, contentEndX + DensityUtils.dp(4.0F),
                                        DensityUtils.dp(12.0F),
                                        textPaint);
                                    contentEndX += DensityUtils.dp(4.0F);
                                }
                            } else {
                                if (DensityUtils.isRtl()) {
                                    drawTagBackground(canvas, contentEndX - 4, DensityUtils.dp(6.0F), getRtlTextOffset(speedText, textPaint));
                                    canvas.drawText(speedText, contentEndX + DensityUtils.dp(2.0F) + getRtlTextOffset(speedText, textPaint),
                                        DensityUtils.dp(12.0F),
                                        textPaint);
                                    labelBounds.add(new LabelBounds(contentEndX - 4,
                                        DensityUtils.dp(6.0F) - 4,
                                        contentEndX + DensityUtils.dp(6.0F) + getRtlTextOffset(speedText, textPaint),
                                        UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4)));
                                    contentEndX = contentEndX + DensityUtils.dp(12.0F) + getRtlTextOffset(speedText, textPaint);
                                } else {
                                    // The LTR speed box starts 6dp after the cursor, leaving a gap
                                    // after the volume tag. The text is inset 8dp.
                                    drawTagBackground(canvas, contentEndX + DensityUtils.dp(6.0F), speedWidth, DensityUtils.dp(12.0F));
                                    canvas.drawText(speedText, contentEndX + DensityUtils.dp(8.0F),
                                        DensityUtils.dp(12.0F),
                                        textPaint);
                                    touchBounds.add(new LabelBounds(contentEndX + DensityUtils.dp(6.0F),
                                        DensityUtils.dp(6.0F) - 4,
                                        contentEndX + speedWidth + DensityUtils.dp(12.0F),
                                        UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4)));
                                    // The cursor moves to the speed box's right edge: cursor +
                                    // speedWidth + 12dp.
                                    contentEndX = (int) (contentEndX + speedWidth + DensityUtils.dp(12.0F));
                                }
                                // "SPEED" is added only when the speed tag is fully drawn, in the
                                // same order as its rectangle.
                                touchLabels.add(new TrackLabel(-1, "", "SPEED"));

                                // 速度完整显示时，继续显示音调
                                textPaint.setColor(Color.parseColor("#FFFFFFFF"));
                                if (getAsset() != null && (getAsset() instanceof HAEAudioAsset)) {
                                    if (iconBitmap == null) {
                                        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mini_music);
                                    }
                                    String pitchText;
                                    // The pitch text's sign is placed after the number in RTL and
                                    // before it in LTR.
                                    if (DensityUtils.isRtl()) {
                                        pitchText = DigitalLocal.format((double) ((HAEAudioAsset) getAsset()).getPitch()) + "+";
                                    } else {
                                        pitchText = "+" + DigitalLocal.format((double) ((HAEAudioAsset) getAsset()).getPitch());
                                    }
                                    double pitchMaxWidth = getVisibleWidth() - startPadding;
                                    float pitchWidth = textPaint.measureText(pitchText);
                                    Rect pitchRect = new Rect();
                                    textPaint.getTextBounds(pitchText, 0, pitchText.length(), pitchRect);
                                    // Same fit test for pitch, the last header piece. Neither
                                    // branch moves the cursor after drawing the pitch tag.
                                    if (contentEndX + pitchWidth - textStartX >= pitchMaxWidth) {
                                        int pitchLength = textPaint.breakText(pitchText, 0, pitchText.length(), true, (int) pitchMaxWidth, null);
                                        if (pitchLength < 1) {
                                            ellipsizedText = "";
                                        } else {
                                            ellipsizedText = pitchText.substring(0, pitchLength - 1) + "..";
                                        }

                                        if (DensityUtils.isRtl()) {
                                            canvas.drawText(ellipsizedText, contentEndX + DensityUtils.dp(4.0F) + getRtlTextOffset(pitchText, textPaint),
                                                DensityUtils.dp(12.0F),
                                                textPaint);
                                            contentEndX = contentEndX + DensityUtils.dp(4.0F) + getRtlTextOffset(pitchText, textPaint);
                                        } else {
                                            canvas.drawText(ellipsizedText, contentEndX + DensityUtils.dp(4.0F),
                                                DensityUtils.dp(12.0F),
                                                textPaint);
                                            contentEndX += DensityUtils.dp(4.0F);
                                        }
                                    } else {
                                        if (DensityUtils.isRtl()) {
                                            drawTagBackground(canvas, contentEndX - 4, DensityUtils.dp(6.0F), getRtlTextOffset(pitchText, textPaint));
                                            canvas.drawText(pitchText, contentEndX + DensityUtils.dp(2.0F) + getRtlTextOffset(pitchText, textPaint),
                                                DensityUtils.dp(12.0F),
                                                textPaint);
                                            labelBounds.add(new LabelBounds(contentEndX - 4,
                                                DensityUtils.dp(6.0F) - 4,
                                                contentEndX + DensityUtils.dp(6.0F) + getRtlTextOffset(pitchText, textPaint),
                                                UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4)));
                                        } else {
                                            // The LTR pitch box uses the same 6dp gap and 12dp
                                            // span as speed.
                                            drawTagBackground(canvas, contentEndX + DensityUtils.dp(6.0F), pitchWidth, DensityUtils.dp(12.0F));
                                            canvas.drawText(pitchText, contentEndX + DensityUtils.dp(8.0F),
                                                DensityUtils.dp(12.0F),
                                                textPaint);
                                            touchBounds.add(new LabelBounds(contentEndX + DensityUtils.dp(6.0F),
                                                DensityUtils.dp(6.0F) - 4,
                                                contentEndX + pitchWidth + DensityUtils.dp(12.0F),
                                                UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4)));
                                        }
                                        // "PITCH" is added only when the pitch tag is fully drawn.
                                        touchLabels.add(new TrackLabel(-1, "", "PITCH"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Effect labels and the bounds published to the view model come only for the selected
        // clip. The null check runs before the equals call on the view's own uuid.
        if (viewModel.getSelectedAssetUuid().getValue() != null&&getAssetUuid().equals(viewModel.getSelectedAssetUuid().getValue())) {
            HAEAudioAsset haeAudioAsset = (HAEAudioAsset) getAsset();
            // The order of these checks sets the left-to-right order of the labels: space render,
            // sound field, style, equalizer, voice type, noise reduction, environment.
            if(haeAudioAsset.isSpaceRender()){
                int color=context.getResources().getColor(R.color.bg_sound);
                String text = getContext().getString(R.string.spaec_render_3d);
                labels.add(new TrackLabel(color, text, "SPACE_RENDER_TYPE"));
            }
            RequestParas requestParas = haeAudioAsset.getRequestParas();
            // Each module flag adds a label only when it equals 1.
            if (1 == requestParas.getSurroundModule()) {
                int color=context.getResources().getColor(R.color.bg_style);
                String text = context.getResources().getString(R.string.menu_name_effect);
                labels.add(new TrackLabel(color, text, "SOUND_FIELD"));
            }
            if (requestParas.getLbaModule() == 1) {
                int color=context.getResources().getColor(R.color.bg_style);
                String text = context.getResources().getString(R.string.menu_name_effect);
                labels.add(new TrackLabel(color, text, "STYLE"));
            }
            int color;
            String text;
            if (requestParas.getEqModule() == 1) {
                color=context.getResources().getColor(R.color.bg_equilibrium);
                text = context.getResources().getString(R.string.equilibrium);
                labels.add(new TrackLabel(color, text, "EQUALIZER"));
            }
            // A sound type nearly equal to 0 adds no label. Any other value adds a voice-change
            // label whose text comes from the first of the five matched values; a value matching
            // none of them gives a label with empty text.
            double type = haeAudioAsset.getSoundType();
            String soundTypeText = "";
            if (!DensityUtils.nearlyEquals(type,0.0)) {
                if (DensityUtils.nearlyEquals(type,0.75f)) {
                    soundTypeText = getResources().getString(R.string.uncle);
                }else if (DensityUtils.nearlyEquals(type,0.55f)) {
                    soundTypeText = getResources().getString(R.string.monsters);
                }else if (DensityUtils.nearlyEquals(type,1.8f)) {
                    soundTypeText = getResources().getString(R.string.lori);
                }else if (DensityUtils.nearlyEquals(type,0.65f)) {
                    soundTypeText = getResources().getString(R.string.male_voice);
                } else if (DensityUtils.nearlyEquals(type,1.44f)) {
                    soundTypeText = getResources().getString(R.string.female_voice);
                }
                color=getResources().getColor(R.color.bg_voice_change);
                labels.add(new TrackLabel(color, soundTypeText, "SETTING_SOUND_TYPE"));
            }
            if (haeAudioAsset.isReduceNoise()) {
                color=context.getResources().getColor(R.color.bg_reduce_noise);
                text = context.getResources().getString(R.string.reduce_noise);
                labels.add(new TrackLabel(color, text, "REDUCE_NOISE_TYPE"));
            }
            if (requestParas.getEtModule() == 1) {
                color=context.getResources().getColor(R.color.bg_style);
                text = context.getResources().getString(R.string.menu_name_effect);
                labels.add(new TrackLabel(color, text, "ENVIRONMENT_TYPE"));
            }
            // Each label's index is set to its loop position, so i equals w. Widths are stored as
            // they are measured, so label i can add up the widths of labels 0 to i-1.
            for (int w=0;w<labels.size();w++) {
                labels.get(w).setIndex(w);
                int i = labels.get(w).getIndex();
                // 设置效果标签的背景颜色
                labelBackgroundPaint.setColor(labels.get(w).getColor2());
                if (getAsset() != null && (getAsset() instanceof HAEAudioAsset)) {
                    if (iconBitmap == null) {
                        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mini_music);
                    }
                    float tagStartX=getStartPosition() + startPadding + DensityUtils.dp(4.0F);
                    String tagtext =  labels.get(w).getText();
                    float tagWidth = tagTextPaint.measureText(tagtext);
                    // RTL stores getRtlTextOffset as the width, and LTR stores the measured text
                    // width.
                    if (DensityUtils.isRtl()) {
                        labels.get(w).setWidth(getRtlTextOffset(tagtext, tagTextPaint));
                        labels.get(labels.get(w).getIndex()).setWidth(getRtlTextOffset(tagtext, tagTextPaint));
                    }else{
                        labels.get(w).setWidth(tagWidth);
                        labels.get(labels.get(w).getIndex()).setWidth(tagWidth);
                    }
                    // Label i: left = start + 12dp·i + widths of earlier labels; right = start +
                    // 6dp·(2i+1) + widths up to i. Example with 6dp = 18px: widths 60 and 40 give
                    // boxes 0–78 and 96–154, so each box is its text plus 18px, with an 18px gap
                    // between boxes.
                    float labelLeft = tagStartX + DensityUtils.dp(6.0F) * 2*i;
                    // The label row sits the same distance below the header row as the clip's
                    // height × 3/5 (28.8dp).
                    float labelTop = (DensityUtils.dp(6.0F)-4) + rect.bottom * 3 / 5;
                    float labelRight = tagStartX + DensityUtils.dp(6.0F) * (2*i+1);
                    for (int j = 0; j <= i; j++) {
                        labelRight += labels.get(j).width;
                        if (j < i) {
                            labelLeft += labels.get(j).width;
                        }
                    }
                    float labelBottom = UiHelper.dpToPxOffset(6.0F, iconBitmap.getHeight(), 4) + rect.bottom * 3 / 5;
                    // Rectangles are added in label order, so their positions match the labels
                    // list.
                    labelBounds.add(new LabelBounds(labelLeft, labelTop, labelRight, labelBottom));
                    float radiusX;
                    int radiusExtra;
                    // The corner radii grow with the text width. RTL also widens tagWidth and uses
                    // the text offset as the extra.
                    if (DensityUtils.isRtl()) {
                        radiusX = DensityUtils.dp(6.0F) + tagWidth;
                        tagWidth += DensityUtils.dp(6.0F);
                        radiusExtra = getRtlTextOffset(tagtext, tagTextPaint);
                    } else {
                        radiusX = DensityUtils.dp(6.0F) + tagWidth;
                        radiusExtra = DensityUtils.dp(6.0F);
                    }
                    canvas.drawRoundRect(new RectF(labelLeft, labelTop, labelRight, labelBottom), radiusX, tagWidth + radiusExtra, labelBackgroundPaint);
                    Rect tagTextRect = new Rect();
                    tagTextPaint.getTextBounds(tagtext, 0, tagtext.length(), tagTextRect);
                    // The text baseline is 12dp + 4px below the row offset, the same as the header
                    // baseline.
                    float textY = rect.bottom * 3.0F / 5.0F + (DensityUtils.dp(12.0F) + 4);
                    // The text starts 3dp inside its box, using the same offsets as the box's left
                    // edge.
                    float textX=tagStartX + DensityUtils.dp(3.0F)+ DensityUtils.dp(6.0F) * 2*i;
                    for(int j=0;j<i;j++){
                        textX+=labels.get(j).width;
                    }
                    if (DensityUtils.isRtl()) {
                        canvas.drawText(tagtext, textX+ getRtlTextOffset(tagtext, tagTextPaint), textY, tagTextPaint);
                    } else {

                        canvas.drawText(tagtext, textX, textY,
                            tagTextPaint);
                    }
                }

            }
            // Effect labels and their rectangles are appended after the header tags, and the
            // combined bounds are published to the view model. When the clip is not selected,
            // touchBounds keeps only the header rectangles and nothing is published.
            touchLabels.addAll(labels);
            touchBounds.addAll(labelBounds);
            viewModel.setWaveTracks(touchBounds);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class measures first, then the track height is set to 48dp, matching the bottom
        // of the clip rectangle in onDraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setTrackHeight(DensityUtils.dp(48.0F));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates are view-local, the same space as the bounds recorded during the last
        // onDraw.
        float x = event.getX();
        float y = event.getY();
        // Tags are hit-tested only while this clip is selected. The first rectangle strictly
        // containing the point wins, and its type goes to setPanelType if touchLabels has an entry
        // at that index.
        if(getAssetUuid().equals(viewModel.getSelectedAssetUuid().getValue())) {
            for (int i = 0; i < touchBounds.size(); i++) {
                float sX = touchBounds.get(i).left;
                float eX = touchBounds.get(i).right;
                float sY = touchBounds.get(i).top;
                float eY = touchBounds.get(i).bottom;
                if (x < eX && x > sX && y > sY && y < eY) {
                    if (touchLabels.size() > i) {
                        viewModel.setPanelType(touchLabels.get(i).getType());
                    }
                    // A tag hit passes the event to the base class and skips the edit-state update
                    // below.
                    return super.onTouchEvent(event);
                }
            }
        }

        // Any other lift of the finger sets edit state 1 before the base class handles the event.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            viewModel.setEditState(1);
        }

        return super.onTouchEvent(event);
    }


    /**
     * 获取高亮索引
     *
     * @return 高亮索引
     */
    @Override
    int getHoverIndex() {
        // 返回高亮索引
        return hoverIndex;
    }

    /**
     * 初始化画笔
     * Initialize the paint for objects
     */

    public void initPaints() {
        // 初始化边框画笔
        borderPaint = new Paint();
        // The border is filled and stroked at 5px in the selected-border colour.
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(selectedBorderColor); // 设置画笔颜色
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置绘制样式
        // 实心且带边框
        borderPaint.setStrokeWidth(5); // 设置画笔线宽

        // 初始化音量画笔，用于绘制音量波形
        volumePaint = new Paint();
        // Waveform lines are 2px wide. drawVolumeCurve replaces this colour on every draw
        // depending on the mute state.
        volumePaint.setColor(Color.parseColor("#8981F7"));
        volumePaint.setAntiAlias(true); // 抗锯齿
        volumePaint.setStyle(Paint.Style.FILL);
        volumePaint.setStrokeWidth(2);

        // 初始化音轨背景画笔，用于绘制音轨的背景
        backgroundPaint = new Paint();
        // Initial track background. setHighlighted replaces this colour.
        backgroundPaint.setColor(Color.parseColor("#1A2D2D2D")); // 设置画笔颜色
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置绘制样式
        backgroundPaint.setStrokeWidth(5);
        // 设置画笔线宽

        // 初始化足迹画笔，用于绘制标记点

        footPrintPaint = new Paint();
        footPrintPaint.setAntiAlias(true);
        // Round caps at a 4dp width make each drawPoint in drawFootPrints a 4dp dot.
        footPrintPaint.setStrokeCap(Paint.Cap.ROUND);
        footPrintPaint.setColor(Color.parseColor("#FFD1A738"));
        footPrintPaint.setStyle(Paint.Style.FILL);
        footPrintPaint.setStrokeWidth(DensityUtils.dp(4.0F)); // 设置画笔线宽

        // Header text is 9dp. In RTL layouts, a text scale of -1 mirrors glyphs horizontally.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FFFFFFFF"));
        textPaint.setTypeface(Typeface.create("Huawei-Sans", Typeface.NORMAL));
        textPaint.setTextSize(DensityUtils.dp(9.0F));
        if (DensityUtils.isRtl()) {
            textPaint.setTextScaleX(-1f);
        } else {
            textPaint.setTextScaleX(1f);
        }
        // Effect-label text uses the same size and RTL mirroring as the header text, on a separate
        // paint.
        tagTextPaint = new Paint();

        tagTextPaint.setAntiAlias(true);
        tagTextPaint.setColor(Color.parseColor("#FFFFFFFF"));
        tagTextPaint.setTypeface(Typeface.create("Huawei-Sans", Typeface.NORMAL));
        tagTextPaint.setTextSize(DensityUtils.dp(9.0F));
        if (DensityUtils.isRtl()) {
            tagTextPaint.setTextScaleX(-1f);
        } else {
            tagTextPaint.setTextScaleX(1f);
        }

        // Translucent fill for the fade overlays. The xfermode is built here and attached to the
        // paint just before the fades are drawn.
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setColor(Color.parseColor("#66FFFFFF"));
        fadePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fadeXfermode = new PorterDuffXfermode(fadeMode);

        // Background shared by every header tag box.
        tagBackgroundPaint = new Paint();
        tagBackgroundPaint.setColor(Color.parseColor("#40000000"));
        tagBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tagBackgroundPaint.setStrokeWidth(5);

        // The initial colour is overwritten for each effect label with that label's own colour.
        labelBackgroundPaint = new Paint();
        labelBackgroundPaint.setColor(Color.parseColor("#4ABEA1"));
        labelBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelBackgroundPaint.setStrokeWidth(5);

        // Fill for the rounded background of unselected clips.
        darkBackgroundPaint = new Paint();
        darkBackgroundPaint.setColor(Color.parseColor("#FF2D2D2D"));
        darkBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        darkBackgroundPaint.setStrokeWidth(5);
    }
}

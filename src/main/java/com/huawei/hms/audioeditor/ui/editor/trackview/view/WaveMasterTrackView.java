/*
 * Draws a read-only master waveform: each volume sample becomes a vertical gradient line whose
 * length scales with its level, placed along the track at a pixels-per-millisecond rate, with
 * horizontal division lines through the middle. setWaveAsset loads timing, footprints and maximum
 * duration from an audio asset. setTrackWidth sets the zoom level that getTrackWidth and onDraw
 * turn into pixel widths. Two handles can be dragged within fixed pixel limits in onTouchEvent; on
 * release, handleCutEvent only logs, turns following back on and clears the selection, while
 * secondary touches do nothing.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

import java.util.ArrayList;
import java.util.List;

public class WaveMasterTrackView extends BaseWaveTrackView {

    private static final String TAG = "WaveMasterTrackView";
    private boolean draggingLeft;
    private boolean draggingRight;
    private int handleCenterY;
    private double leftHandlePos;
    private double rightHandlePos;
    private final List<Float> footPrints = new ArrayList<>();
    /**
     * Single-element array, so the flag can change through a final field; setWaveAsset and
     * setMaxDuration reset it to false.
     */
    private final boolean[] rescaleFlag = {false};
    /**
     * While true, onDraw recomputes pixelsPerMs and startOffset from the current geometry on every
     * frame.
     */
    private boolean followPlayhead = true;

    // Pixels Per Milli-Second
    private float pixelsPerMs = 0.f;
    private int startOffset = getStartX() + edgePadding;
    private double baseDuration = 400d;
    private int leftLimit = 50;
    private int rightLimit = 50;
    /**
     * 450 with the defaults: baseDuration 400 plus leftLimit 50. The right handle is clamped to
     * this value.
     */
    private double rightBound = baseDuration + leftLimit;
    /**
     * A value of -1 means nothing is selected.
     */
    private int selectionIndex = -1;
    private int startColor;
    private int endColor;
    private Paint linePaint;
    private Paint gradientPaint;
    private Bitmap handleBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private int scaledHeight;
    private int scaledWidth;

    public WaveMasterTrackView(Activity mContext, EditPreviewViewModel viewModel, int startColor, int endColor) {
        super(mContext, viewModel, 1);
        this.startColor = startColor;
        this.endColor = endColor;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(this.startColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The line stroke is 5 px when trackLevel is above 1, and 8 px otherwise.
        int pixels = trackLevel > 1 ? 5 : 8;
        if (linePaint != null) {
            linePaint.setStrokeWidth(pixels);
        }
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        // The gradient spans (0,0) to (5,100) and mirrors beyond that span, so long lines keep
        // alternating between startColor and endColor.
        LinearGradient gradientPoint = new LinearGradient(0, 0, 5, 100, this.startColor, this.endColor, Shader.TileMode.MIRROR);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientPaint.setShader(gradientPoint);
        gradientPaint.setStrokeWidth(5);
        if (null == handleBitmap) {
            handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_control);
        }
        bitmapHeight = handleBitmap.getHeight();
        bitmapWidth = handleBitmap.getWidth();
        // The target size equals the decoded size, so the matrix scales by 1.0 on both axes and
        // the bitmap keeps its dimensions.
        scaledWidth = bitmapWidth;
        scaledHeight = bitmapHeight;
        Matrix matrix = new Matrix();
        float scaleWidth = (float) scaledWidth / bitmapWidth;
        float scaleHeight = (float) scaledHeight / bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        handleBitmap = Bitmap.createBitmap(handleBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        bitmapHeight = handleBitmap.getHeight();
        bitmapWidth = handleBitmap.getWidth();
    }

    private float getVolumeHeight(HAEAudioVolumeObject volumeObject) {
        float maxValue = volumeObject.getMaxValue();
        int volume = volumeObject.getVolume();
        // Half the measured height (integer division) times volume over the maximum. Example: a
        // height of 101 gives 50, and a volume of 30 out of a max of 100 gives 50 * 30 / 100 = 15
        // px on each side of the center.
        return Math.abs(getMeasuredHeight()) / 2 * volume / maxValue;
    }

    @Override
    public void setTrackWidth(int width) {
        // The width argument is stored as the zoom level, not as a pixel width; getTrackWidth
        // converts it through LevelValueUtils.
        trackLevel = width;
        setSelectionIndex(-1);
    }

    @Override
    public void onSecondaryTouch(int selectedIndex, int touchIntent, MotionEvent event) {
        SmartLog.i("handlecutAudio","just display, do nothing event");
        // do nothing, to override the base class without effect.
    }

    @Override
    void handleCutEvent(long cutTime, int selectedIndex) {
        SmartLog.i("handleCutEvent","just display, do nothing event");
        followPlayhead = true;
        setSelectionIndex(-1);
    }

    public void setWaveAsset(HAEAudioAsset audioBeanAsset) {
        SmartLog.d(TAG, "WaveMasterTrackView setWaveAsset " + audioBeanAsset);
        // Speed is read first because trimIn is scaled by it a few lines below.
        speed = audioBeanAsset.getSpeed();
        setAsset((HAEAsset) audioBeanAsset);
        rescaleFlag[0] = false;
        trimIn = (long) DensityUtils.scaleValue(audioBeanAsset.getTrimIn(), speed, 5);
        trimOut = audioBeanAsset.getTrimOut();
        startTime = audioBeanAsset.getStartTime();

        duration = audioBeanAsset.getDuration();
        audioBeanAsset.getOriginLength();
        // A trim-out of 0 means untrimmed, so the end becomes the full duration.
        if (trimOut == 0) {
            trimOut = duration;
        }
        setMaxDuration(audioBeanAsset.getOriginLength());
        // Buffers from a previous asset are emptied before the new footprints are copied in.
        volumeBuffer.clear();
        footPrints.clear();
        if (audioBeanAsset.getFootPrintList().size() > 0) {
            footPrints.addAll(audioBeanAsset.getFootPrintList());
        }
        setSelectionIndex(-1);
        setViewModel(viewModel);
    }

    public void setTrackListener(TrackEventListener trackListener) {
    }

    @Override
    public void setMaxDuration(double maxDuration) {
        scaledDuration = DensityUtils.scaleValue(maxDuration, 0);
        postInvalidate();
        rescaleFlag[0] = false;
    }

    @Override
    void setSelectionIndex(int index) {
        this.selectionIndex = index;
    }

    @Override
    public double getTrackWidth() {
        // Example: a content width of 1000, a level value of 2 and a widthScale of 1 give 500 px,
        // minus the drag and trailing offsets, which are 0 when idle.
        double width = getContentWidth() / LevelValueUtils.getLevelValue(trackLevel) * widthScale;
        return width - dragStartOffset - dragEndOffset - trailingOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int measuredHeight = getMeasuredHeight();
        RectF rect = new RectF(edgePadding + getStartX(), DensityUtils.toPx(3), (float) (edgePadding + getStartX() + getTrackWidth()), measuredHeight);
        float pixelWidth = rect.right - rect.left;
        if (followPlayhead){
            // Example: 500 px over a 10000 ms duration gives 0.05 px/ms.
            pixelsPerMs = pixelWidth / duration;
        }
        super.onDraw(canvas);
        float centerY = rect.centerY();
        float leftEdge = rect.left;
        if (followPlayhead){
            startOffset = getStartX() + edgePadding;
        }
        // The source volumes are copied on each frame, and the copy is cleared after drawing.
        if (sourceVolumes != null) {
            volumeList.clear();
            volumeList.addAll(sourceVolumes);
        }
        if (volumeList.size() > 0) {
            for (HAEAudioVolumeObject volume : volumeList) {
                if (volume == null) continue;
                // Example at 0.05 px/ms: a sample at 4000 ms with a trimIn of 1000 lands 150 px
                // right of startOffset.
                long timeFromStart = volume.getTime() - trimIn;
                float volumeStart = startOffset + timeFromStart * pixelsPerMs;
                float x = Math.max(leftEdge, volumeStart);
                if (x < rect.left) continue;
                // Samples must be in time order, since the first one past the right edge ends the
                // loop.
                if (x > rect.right) break;
                canvas.drawLine(x, centerY - getVolumeHeight(volume), x, centerY + getVolumeHeight(volume), gradientPaint);
            }
            volumeList.clear();
            // Gradient lines sit one lineWidth above and below the center, with a solid line
            // between them that reaches the canvas's right edge. lineWidth / 2 is integer
            // division, so a lineWidth of 3 gives offsets of -3, +1 and +3.
            int lineWidth = DensityUtils.toPx(1);
            // Draw the track division lines.
            canvas.drawLine(startOffset, centerY - lineWidth, rect.right, centerY - lineWidth, gradientPaint);
            canvas.drawLine(startOffset, centerY + lineWidth / 2, (float) canvas.getWidth(), centerY + lineWidth / 2, linePaint);
            canvas.drawLine(startOffset, centerY + lineWidth, rect.right, centerY + lineWidth, gradientPaint);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setTrackHeight(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX(), touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A handle is hit when the touch lies within half the bitmap size of its center;
                // the left handle is checked first, so it wins where the two overlap.
                boolean yWithinTwoBitmap = (Math.abs(touchY - handleCenterY) < bitmapHeight / 2D);
                boolean xWithinLeftBitmap = Math.abs(touchX - leftHandlePos) < bitmapWidth / 2D;
                boolean xWithinRightBitmap = Math.abs(touchX - rightHandlePos) < bitmapWidth / 2D;
                if (yWithinTwoBitmap && xWithinLeftBitmap) {
                    draggingLeft = true;
                } else if (yWithinTwoBitmap && xWithinRightBitmap) {
                    draggingRight = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    // The left handle moves only while it stays at least one bitmap width left of
                    // the right handle and at or beyond rightLimit - bitmapWidth / 2, then it is
                    // clamped up to rightLimit. Example: with rightLimit 50, bitmapWidth 40 and
                    // the right handle at 300, a touch at 35 is accepted and clamped to 50, and a
                    // touch at 25 is ignored.
                    if ((touchX <= rightHandlePos - bitmapWidth) && (touchX >= rightLimit - bitmapWidth / 2)) {
                        leftHandlePos = (int) touchX;
                        if (leftHandlePos < rightLimit) {
                            leftHandlePos = rightLimit;
                        }
                    } else {
                        // A move outside the allowed range leaves the handle where it is and skips
                        // the redraw.
                        break;
                    }
                } else if (draggingRight) {
                    // The right handle must stay at least one bitmap width right of the left
                    // handle and at most half a width past rightBound, then it is clamped down to
                    // rightBound. Example: with bitmapWidth 40, rightBound 450 and the left handle
                    // at 100, a touch at 460 is accepted and clamped to 450.
                    if ((touchX >= leftHandlePos + bitmapWidth) && touchX <= rightBound + bitmapWidth / 2f) {
                        rightHandlePos = (int) touchX;
                        if (rightHandlePos > rightBound) {
                            rightHandlePos = rightBound;
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (draggingRight || draggingLeft) {
                    int direction = draggingLeft ? 1 : -1;
                    // Pass the drag start timestamp and the dragging direction (1: left handle, -1: right handle).
                    handleCutEvent(dragStartTime, direction);
                    // Drag state is reset after the callback, so the next drag starts from zero
                    // offsets.
                    dragEndOffset = dragStartOffset = 0;
                    dragStartTime = 0;
                    dragIndex = -1;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                draggingLeft = draggingRight = false;
                break;
            default:
                break;
        }
        // While a handle is dragged, the event is consumed and the parent may not intercept;
        // otherwise the base view handles the event.
        if (draggingRight || draggingLeft) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    int getSelectionIndex() {
        return selectionIndex;
    }
}

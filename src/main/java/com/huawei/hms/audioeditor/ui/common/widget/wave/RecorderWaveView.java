/*
 * Keeps a list of non-negative amplitudes, trimmed from the oldest end to as many bars as the
 * current width holds. It draws them from the newest, right to left, as rounded vertical lines
 * centred on the view's middle. Bar length scales with amplitude over the content height;
 * setRecordMode only swaps the paint colour.
 */
package com.huawei.hms.audioeditor.ui.common.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's level meter: one bar per reported amplitude, newest on the right, as many as fit.
 * Red while recording, blue while playing back.
 */
public class RecorderWaveView extends View {
    // the largest amplitude of 16-bit PCM
    private static final float MAX_AMPLITUDE = 32767F;

    /**
     * Oldest first; addAmplitude appends to it and onDraw walks it backwards.
     */
    private final List<Integer> amplitudes = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float barWidth;

    private final float barGap;

    private boolean recordMode;

    public RecorderWaveView(Context context) {
        this(context, null);
    }

    public RecorderWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        barGap = 2 * density;
        paint.setStrokeWidth(barWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setRecordMode(false);
    }

    /**
     * Adds the peak amplitude (0..32767) of the latest stretch of sound.
     */
    public void addAmplitude(int amplitude) {
        amplitudes.add(Math.max(0, amplitude));
        int fit = maxBars();
        // Before layout the width is 0, so fit is 0 and nothing is trimmed until an add after
        // layout.
        if (fit > 0 && amplitudes.size() > fit) {
            amplitudes.subList(0, amplitudes.size() - fit).clear();
        }
        invalidate();
    }

    public void clear() {
        amplitudes.clear();
        invalidate();
    }

    public void setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
        paint.setColor(recordMode ? Color.parseColor("#FFE53935") : Color.parseColor("#FF256FFF"));
        invalidate();
    }

    private int maxBars() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Each bar takes its width plus one gap. Example: 300 px of content at density 2 (4 + 4
        // px) holds 37 bars.
        return (int) (width / (barWidth + barGap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2F;
        float maxHalf = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
        float x = getWidth() - getPaddingRight() - barWidth / 2;
        for (int i = amplitudes.size() - 1; i >= 0 && x >= getPaddingLeft(); i--) {
            // The amplitude over 32767, capped at 1, times half the content height. The floor of
            // half a bar width keeps silence visible as a dot. Example: 16384 in a 100 px view
            // gives about 25 px each way.
            float half = Math.max(barWidth / 2, Math.min(1F, amplitudes.get(i) / MAX_AMPLITUDE) * maxHalf);
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
            x -= barWidth + barGap;
        }
    }
}

/*
 * Draws a special-effect track as a filled rectangle colored by its effect type, with the effect
 * name written inside it, and then lets the base track view draw over it. The selected track,
 * whose uuid matches the view model's selected asset uuid, gets square corners, and the others get
 * rounded ones. After the base class measures, the track height is fixed to match the drawn
 * rectangle, and cut events are only logged.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.huawei.hms.audioeditor.sdk.effect.HAEEffect;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;

public class SpecialTrackView extends BaseTrackView {
    /**
     * Picks the background color in onDraw; when it is null, the color stays red.
     */
    private HAEEffect.HAEEffectType effectType;
    /**
     * Label drawn inside the track; when it is null, no text is drawn.
     */
    private String effectName;

    @Override
    void handleCutEvent(long cutTime, int selectedIndex) {
        SmartLog.i("handleCutEvent", cutTime +"");
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Pick the background color of the special track from its effect type.
        Paint paint = new Paint();
        int bgColor = Color.RED;
        if(effectType != null){
            // The default label sits before some cases, but Java still matches the named cases
            // first, so only types other than the six listed get the import_button_search color.
            switch (effectType){
                case EQUALIZER:
                    bgColor = getResources().getColor(R.color.bg_equilibrium);
                    break;
                case REDUCE_NOISE:
                    bgColor = getResources().getColor(R.color.bg_reduce_noise);
                    break;
                case SOUND_FIELD:
                    bgColor = getResources().getColor(R.color.bg_sound);
                    break;
                default:
                    bgColor = getResources().getColor(R.color.import_button_search);
                    break;
                case ENVIRONMENT:
                    bgColor = getResources().getColor(R.color.bg_environment);
                    break;
                case SOUND_TYPE:
                    bgColor = getResources().getColor(R.color.bg_voice_change);
                    break;
                case STYLE:
                    bgColor = getResources().getColor(R.color.bg_style);
                    break;
            }
        }

        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        // The body spans from the track start plus edgePadding across getTrackWidth, and
        // vertically from toPx(1) to toPx(30), the height set in onMeasure.
        RectF rect = new RectF(edgePadding + getStartX(), DensityUtils.toPx(1), (float) (edgePadding + getStartX() + getTrackWidth()), DensityUtils.toPx(30));
        // Set the rounded corner radius.
        float roundX = DensityUtils.toPx(4);
        float roundY = DensityUtils.toPx(4);
        // The selected track is drawn without rounded corners.
        if (getUuid().equals(viewModel.getSelectedAssetUuid().getValue())){
            canvas.drawRoundRect(rect, 0.0f, 0.0f, paint);
        }else {
            canvas.drawRoundRect(rect, roundX, roundY, paint);
        }
        if (effectName != null){
            Paint textPaint = new Paint();
            textPaint.setTextSize(DensityUtils.toPx(10));
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            float startX;
            // In right-to-left layouts the text is mirrored with a negative horizontal scale, so
            // the start point is moved right by the measured text width; the flipped text then
            // extends leftward and still begins toPx(10) after the track's left edge.
            if (DensityUtils.isRtlLayout()){
                textPaint.setTextScaleX(-1);
                startX = edgePadding + getStartX() + DensityUtils.toPx(10) + measureText(effectName, textPaint);
            }else {
                textPaint.setTextScaleX(1);
                startX = edgePadding + getStartX() + DensityUtils.toPx(10);
            }
            canvas.drawText(effectName, startX, DensityUtils.toPx(20), textPaint);
        }
        // Called last, so whatever the base view draws lands on top of the background and the
        // label.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setTrackHeight(DensityUtils.toPx(30));
    }

    protected SpecialTrackView() {
        super(null, null);
    }
}

package com.huawei.hms.audioeditor.ui.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.ui.bean.SpeakerSelectionBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Editor helpers: dp / px, screen size, layout direction, empty strings, decimal arithmetic of
 * timeline values, permission checks and the speaker list of the text-to-speech panel.
 */
public final class DensityUtils {
    // values closer than this count as equal (voice types are stored as floats)
    private static final double EPSILON = 1.0E-5;

    // a bottom panel takes this part of the screen height
    private static final float PANEL_SCALE = 0.425F;

    private DensityUtils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp(float dpValue) {
        return Math.round(dpValue * density());
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(float dpValue) {
        return Math.round(dpValue * density());
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int toPx(float dpValue) {
        return Math.round(dpValue * density());
    }

    public static int dp2Px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getPanelHeight(Activity activity) {
        return (int) (getScreenHeight(activity) * PANEL_SCALE);
    }

    /**
     * The edge band of a screen of the given width: its 1/parts.
     */
    public static double getOffsetPx(int screenWidth, float parts) {
        return screenWidth / (double) parts;
    }

    /**
     * True when the current locale is written right to left.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static double div(double value, double divisor) {
        return value / divisor;
    }

    public static double divide(double value, double divisor) {
        return value / divisor;
    }

    public static double multiply(double value, double factor) {
        return value * factor;
    }

    /**
     * The part of whole that part is, e.g. ratio(50, 200) = 0.25.
     */
    public static double ratio(double part, double whole) {
        return part / whole;
    }

    public static boolean isLess(double value, double other) {
        return value < other;
    }

    public static double max(double value, double other) {
        return Math.max(value, other);
    }

    public static double min(double value, double other) {
        return Math.min(value, other);
    }

    public static boolean nearlyEquals(double value, double other) {
        return Math.abs(value - other) < EPSILON;
    }

    /**
     * value rounded half up to scale decimals.
     */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundTo(double value, int scale) {
        return round(value, scale);
    }

    public static double scaleValue(double value, int scale) {
        return round(value, scale);
    }

    /**
     * A source time played at speed, on the timeline: value / speed, rounded to scale decimals.
     */
    public static double scaleValue(double value, double speed, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(speed), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double scaleTo(double value, double speed, int scale) {
        return scaleValue(value, speed, scale);
    }

    /**
     * True when every permission is granted (so also for none).
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return checkPermissions(context, permissions);
    }

    /**
     * One bean per speaker; the one whose name is selectedType is selected.
     */
    public static List<SpeakerSelectionBean> toSelectionBeans(List<HAEAiDubbingSpeaker> speakers, int selectedType) {
        List<SpeakerSelectionBean> beans = new ArrayList<>();
        for (HAEAiDubbingSpeaker speaker : speakers) {
            beans.add(new SpeakerSelectionBean(speaker, String.valueOf(selectedType).equals(speaker.getName())));
        }
        return beans;
    }
}

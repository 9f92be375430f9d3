package com.huawei.hms.audioeditor.ui.common.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Screen sizes and dp / px of a given context.
 */
public final class DensityUtils2 {
    // a bottom panel takes this part of the screen height
    private static final float PANEL_SCALE = 0.425F;

    private DensityUtils2() {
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
}

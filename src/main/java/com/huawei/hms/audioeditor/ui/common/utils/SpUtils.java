/*
 * Keeps two boolean settings in private SharedPreferences: a single "has_cloud" flag and per-key
 * reminder flags in "reminder_sp", both read as true when unset.
 */
package com.huawei.hms.audioeditor.ui.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp util
 *
 */
public class SpUtils {

    private static SpUtils instance;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object.
     */
    public static SpUtils getInstance() {
        synchronized (SpUtils.class) {
            if (instance == null) {
                instance = new SpUtils();
            }
        }
        return instance;
    }

    public void setHasCloud(Context context, Boolean action) {
        SharedPreferences sp = context.getSharedPreferences("has_cloud", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("has_cloud", action);
        // commit writes synchronously, so a read right after the call sees the new value.
        editor.commit();
    }

    public void setReminder(Context context, Boolean action, String key) {
        SharedPreferences sp = context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, action);
        editor.commit();
    }

    public boolean hasCloud(Context content) {
        SharedPreferences sp = content.getSharedPreferences("has_cloud", Context.MODE_PRIVATE);
        // Defaults to true until setHasCloud has stored a value.
        return sp.getBoolean("has_cloud", true);
    }

    public boolean getReminderFlag(Context content, String key) {
        SharedPreferences sp = content.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE);
        // Each key is independent, and any key never set reads as true.
        return sp.getBoolean(key, true);
    }

}

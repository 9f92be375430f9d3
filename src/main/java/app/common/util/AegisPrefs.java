/*
 * Keeps one lazily created SharedPreferences file named "aegis" in device-protected storage and
 * reads or writes strings in it. Every accessor goes through getPrefs, so the context of the first
 * call decides which instance is cached.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AegisPrefs {
    private static SharedPreferences prefs;

    public static String getString2(String key, String defaultValue, Context context) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (AegisPrefs.class) {
            if (prefs == null) {
                // Device-protected storage is readable before the user first unlocks the device;
                // mode 0 is MODE_PRIVATE.
                prefs = context.createDeviceProtectedStorageContext().getSharedPreferences("aegis", 0);
            }
            sharedPreferences = prefs;
        }
        return sharedPreferences;
    }

    public static void putString2(String key, String value, Context context) {
        // apply() updates memory at once and writes to disk in the background, so a following read
        // already sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

}

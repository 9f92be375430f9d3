// Stand-in of the audio SDK's engine: remembers (shared preferences) that text to speech was used.
package com.huawei.hms.audioeditor.sdk.hianalytics;

import android.content.Context;

public final class SharedPreferencesAiDubbing {
    private static final SharedPreferencesAiDubbing INSTANCE = new SharedPreferencesAiDubbing();

    private SharedPreferencesAiDubbing() {
    }

    public static SharedPreferencesAiDubbing getInstance() {
        return INSTANCE;
    }

    public void setAiDubbing(Context context, boolean used) {
        if (context != null) {
            context.getSharedPreferences("hae_ai_dubbing", Context.MODE_PRIVATE).edit().putBoolean("used", used).apply();
        }
    }
}

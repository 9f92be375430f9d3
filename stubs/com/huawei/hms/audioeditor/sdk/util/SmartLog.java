// Stand-in for the Huawei Audio Editor Kit's log helper (com.huawei.hms.audioeditor.sdk.util.SmartLog),
// which no registry serves; the first commit's sdk/d/TaskExecutor logs through it. Writes to
// android.util.Log.
package com.huawei.hms.audioeditor.sdk.util;

import android.util.Log;

public final class SmartLog {
    private SmartLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

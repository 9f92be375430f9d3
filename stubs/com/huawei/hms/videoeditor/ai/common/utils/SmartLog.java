// Stand-in for the video SDK's log helper (com.huawei.hms.videoeditor.ai.common.utils.SmartLog),
// which is not in the project; the first commit's SDK utilities log through it. Writes to
// android.util.Log.
package com.huawei.hms.videoeditor.ai.common.utils;

import android.util.Log;

public final class SmartLog {
    private SmartLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

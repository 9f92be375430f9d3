// Stand-in of the audio SDK's engine: message builder and error log (sdk.helper flavour).
package com.huawei.hms.audioeditor.sdk.helper;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static void logError(Exception e, StringBuilder message, String tag) {
        SmartLog.e(tag, message.append(e.getMessage()).toString());
    }
}

// Stand-in of the audio SDK's engine: message builder and error log (sdk.logging flavour).
package com.huawei.hms.audioeditor.sdk.logging;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static StringBuilder newMessage(String start) {
        return new StringBuilder(start);
    }

    public static void report(Exception e, StringBuilder message, String tag) {
        SmartLog.e(tag, message.append(e.getMessage()).toString());
    }
}

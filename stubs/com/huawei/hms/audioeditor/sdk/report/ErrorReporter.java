// Stand-in of the audio SDK's engine: message builder (sdk.report flavour).
package com.huawei.hms.audioeditor.sdk.report;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}

// Stand-in of the audio SDK's engine: the analytics switch. Off: this stand-in sends nothing.
package com.huawei.hms.audioeditor.sdk;

public final class AnalyticsSwitch {
    public static volatile boolean disabled = true;

    private AnalyticsSwitch() {
    }
}

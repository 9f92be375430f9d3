// Stand-in for the Huawei Audio Editor Kit's HAEApplication, which no registry serves. It keeps
// the API key the app reads from its services config; HAEAiDubbingEngine refuses to speak
// without one. getAppContext gives the running process's application (the SDK took it at init).
package com.huawei.hms.audioeditor.common.agc;

import android.app.ActivityThread;
import android.content.Context;

public class HAEApplication {
    private static final HAEApplication INSTANCE = new HAEApplication();

    private volatile String apiKey;

    private HAEApplication() {
    }

    public static HAEApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Context getAppContext() {
        return ActivityThread.currentApplication();
    }
}

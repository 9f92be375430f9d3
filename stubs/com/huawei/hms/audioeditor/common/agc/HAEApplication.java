// Stand-in for the Huawei Audio Editor Kit's HAEApplication, which no registry serves. It keeps
// the API key the app reads from its services config; HAEAiDubbingEngine refuses to speak
// without one.
package com.huawei.hms.audioeditor.common.agc;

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
}

// Stand-in for the Huawei Video Editor Kit's MediaApplication (com.huawei.hms.videoeditor.sdk),
// which no registry serves. It keeps the API key and licence id that HomeFragment sets and holds
// the listener that VideoClipsActivity tells when an edited video has been saved.
package com.huawei.hms.videoeditor.sdk;

import android.text.TextUtils;

public class MediaApplication {
    /**
     * Told on the main thread with the saved file's absolute path.
     */
    public interface MediaExportCallBack {
        void onFinish(String mediaPath);
    }

    private static final MediaApplication INSTANCE = new MediaApplication();

    private volatile String apiKey;
    private volatile String licenseId;
    private volatile MediaExportCallBack exportCallBack;

    private MediaApplication() {
    }

    public static MediaApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    /**
     * One listener at a time; null removes it.
     */
    public void setOnMediaExportCallBack(MediaExportCallBack callBack) {
        this.exportCallBack = callBack;
    }

    /**
     * The editor works only after the app has set both an API key and a licence id.
     */
    public boolean isAuthorized() {
        return !TextUtils.isEmpty(apiKey) && !TextUtils.isEmpty(licenseId);
    }

    public void notifyExportFinished(String mediaPath) {
        MediaExportCallBack callBack = exportCallBack;
        if (callBack != null) {
            callBack.onFinish(mediaPath);
        }
    }
}

// Stand-in of the audio SDK's engine: progress of a model download (LocalModelManager.initEngine).
package com.huawei.hms.audioeditor.sdk;

public interface DownloadCallback {
    void onProgress(int progress);

    void onSuccess();

    void onFailure(int errorCode);
}

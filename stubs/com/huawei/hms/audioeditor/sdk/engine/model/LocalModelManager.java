// Stand-in of the audio SDK's engine: gets a model ready before its effect is used. There is no
// model server here: the model counts as present, so initEngine reports success at once.
package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.DownloadCallback;

public class LocalModelManager {
    private final AbsAudioModel model;

    public LocalModelManager(AbsAudioModel model) {
        this.model = model;
    }

    public boolean isModelDownload() {
        return true;
    }

    public void initEngine(DownloadCallback callback) {
        model.getLocalPath();
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess();
        }
    }
}

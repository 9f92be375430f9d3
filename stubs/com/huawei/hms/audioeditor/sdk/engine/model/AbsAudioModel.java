// Stand-in of the audio SDK's engine: the base of an audio model (name, local path).
package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;

public abstract class AbsAudioModel {
    protected final String TAG;

    protected AbsAudioModel(String tag) {
        this.TAG = tag;
    }

    abstract String getModelName();

    abstract String getModelPath(AILocalModelManager aiLocalModelManager, HAEDownloadModel modelInfo);

    /** Whether the model comes through the model download (AILocalModelManager), as both models do. */
    public boolean isRemoteModel() {
        return true;
    }

    /** The model's local file path (empty when it cannot be had). */
    public String getLocalPath() {
        return getModelPath(new AILocalModelManager(), new HAEDownloadModel(getModelName()));
    }
}

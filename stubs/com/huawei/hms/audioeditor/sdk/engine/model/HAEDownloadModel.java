// Stand-in of the audio SDK's engine: the description of a downloadable model (its name).
package com.huawei.hms.audioeditor.sdk.engine.model;

public class HAEDownloadModel {
    private final String modelName;

    public HAEDownloadModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}

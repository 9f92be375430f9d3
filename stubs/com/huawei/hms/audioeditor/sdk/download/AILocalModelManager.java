// Stand-in of the audio SDK's engine: the local store of downloaded models. There is no model
// server here: a model's directory is app files/models/<name>, made on demand, and counts as present.
package com.huawei.hms.audioeditor.sdk.download;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.download.impl.utils.AIException;
import com.huawei.hms.audioeditor.sdk.engine.model.HAEDownloadModel;

import java.io.File;

public class AILocalModelManager {
    public File getSyncRecentModelFile(HAEDownloadModel model) throws AIException {
        if (HAEApplication.getInstance().getAppContext() == null) {
            throw new AIException("no context");
        }
        File dir = new File(HAEApplication.getInstance().getAppContext().getFilesDir(), "models/" + model.getModelName());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new AIException("cannot make " + dir);
        }
        return dir;
    }
}

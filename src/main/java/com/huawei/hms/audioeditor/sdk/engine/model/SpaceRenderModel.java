/*
 * Describes a single fixed space-rendering model. getModelPath appends "imedia_vr_hrtf.bin" to the
 * folder the local model manager reports for the given download model, and returns "" after
 * logging if that lookup fails. isRemoteModel reports the flag, which is set to true and never
 * changed here.
 */
package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;
import com.huawei.hms.audioeditor.sdk.download.impl.utils.AIException;
import com.huawei.hms.audioeditor.sdk.helper.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.io.File;
import java.io.IOException;

@KeepOriginal
public class SpaceRenderModel extends AbsAudioModel {
    private static final String SPACE_RENDER_MODEL_NAME = "imedia_vr_hrtf";

    private boolean mIsRemoteModel = true;

    public SpaceRenderModel() {
        super("SpaceRender");
    }

    @Override
    String getModelName() {
        return SPACE_RENDER_MODEL_NAME;
    }

    @Override
    String getModelPath(AILocalModelManager aiLocalModelManager, HAEDownloadModel modelInfo) {
        String modelPath = "";
        try {
            File modelFile = aiLocalModelManager.getSyncRecentModelFile(modelInfo);
            // Model folder /m gives /m/imedia_vr_hrtf.bin; this model uses .bin, while the
            // separation models use .ms.
            modelPath = modelFile.getCanonicalPath() + File.separator + SPACE_RENDER_MODEL_NAME + ".bin";
        } catch (AIException | IOException e) {
            ErrorReporter.logError(e, ErrorReporter.builder("getModelPath error: "), TAG);
        }
        return modelPath;
    }

    @Override
    public boolean isRemoteModel() {
        return mIsRemoteModel;
    }
}

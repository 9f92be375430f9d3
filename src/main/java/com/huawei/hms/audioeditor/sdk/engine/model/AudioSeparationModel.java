/*
 * Locates the on-device source-separation model file for one instrument. The instrument string
 * given at construction picks one of ten model names in getModelName. getModelPath joins that name
 * plus ".ms" onto the folder the local model manager reports for the given download model. A
 * failure to locate that folder is logged and yields an empty path.
 */
package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;
import com.huawei.hms.audioeditor.sdk.download.impl.utils.AIException;
import com.huawei.hms.audioeditor.sdk.helper.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.io.File;
import java.io.IOException;

@KeepOriginal
public class AudioSeparationModel extends AbsAudioModel {
    private static final String AUDIO_SEPARATION_MODEL_NAME_VOCALS = "separation_vocals_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_ACCOMP = "separation_accomp_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_STRING = "separation_string_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_BRASS = "separation_brass_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_LEAD_VOCALS = "separation_lead_vocals_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_DRUMS = "separation_drums_onnx";

    public static final String AUDIO_SEPARATION_MODEL_NAME_BASS = "separation_bass_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_EGUITAR = "separation_eguitar_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_PIANO = "separation_piano_onnx";

    private static final String AUDIO_SEPARATION_MODEL_NAME_AGUITAR = "separation_aguitar_onnx";

    /**
     * Must be non-null by the time getModelName runs, because a switch on a null String throws
     * NullPointerException.
     */
    private String mInstrument;

    public AudioSeparationModel(String instrument) {
        super("AudioSeparation");
        this.mInstrument = instrument;
    }

    @Override
    String getModelName() {
        // Each instrument maps to its model name. Any other value returns "", which makes
        // getModelPath end in "/.ms".
        switch (mInstrument) {
            case "vocals":
                return AUDIO_SEPARATION_MODEL_NAME_VOCALS;
            case "piano":
                return AUDIO_SEPARATION_MODEL_NAME_PIANO;
            case "eguitar":
                return AUDIO_SEPARATION_MODEL_NAME_EGUITAR;
            case "aguitar":
                return AUDIO_SEPARATION_MODEL_NAME_AGUITAR;
            case "accomp":
                return AUDIO_SEPARATION_MODEL_NAME_ACCOMP;
            case "string":
                return AUDIO_SEPARATION_MODEL_NAME_STRING;
            case "brass":
                return AUDIO_SEPARATION_MODEL_NAME_BRASS;
            case "lead_vocals":
                return AUDIO_SEPARATION_MODEL_NAME_LEAD_VOCALS;
            case "drums":
                return AUDIO_SEPARATION_MODEL_NAME_DRUMS;
            case "bass":
                return AUDIO_SEPARATION_MODEL_NAME_BASS;
            default:
                return "";
        }
    }

    /**
     * Returns "" when the manager throws AIException or IOException, after logging it under TAG,
     * so callers see an empty path rather than an exception.
     */
    @Override
    String getModelPath(AILocalModelManager aiLocalModelManager, HAEDownloadModel modelInfo) {
        String modelPath = "";
        try {
            File modelFile = aiLocalModelManager.getSyncRecentModelFile(modelInfo);
            // For instrument "drums" and model folder /m, this gives /m/separation_drums_onnx.ms.
            modelPath = modelFile.getCanonicalPath() + File.separator + getModelName() + ".ms";
        } catch (AIException | IOException e) {
            ErrorReporter.logError(e, ErrorReporter.builder("getModelPath error: "), TAG);
        }
        return modelPath;
    }
}

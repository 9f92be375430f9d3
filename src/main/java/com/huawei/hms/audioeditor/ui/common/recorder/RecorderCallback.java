package com.huawei.hms.audioeditor.ui.common.recorder;

/**
 * What PcmRecorder reports, from its recording thread.
 */
public interface RecorderCallback {
    /**
     * The microphone is open and recording starts.
     */
    void onRecordBefore();

    /**
     * One buffer was recorded: its largest sample (absolute) and its length in ms.
     */
    void onRecordProgress(int maxAmplitude, long delta);

    /**
     * Recording ended: result 0 with the PCM file written, or 100 when the microphone could not be
     * opened (no file).
     */
    void onRecordFinished(int result, String filePath);
}

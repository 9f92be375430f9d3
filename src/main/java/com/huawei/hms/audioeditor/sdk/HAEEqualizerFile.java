package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioFileEqualizer;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventInfoFiller;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * Equalizer File
 *
 */
public class HAEEqualizerFile extends AudioFileEqualizer {
    /**
     * The constructor
     */
    public HAEEqualizerFile() {
        abilityName = "Equalizer";
        eventInfo = new EventAudioAbilityInfo();
    }

    /**
     * Process the audio file and save it to outOptions.
     *
     * @param inAudioFilePath the absolute path of audio file.
     * @param outPath is the path audio store path, the param could be null.
     * @param outFileName is the audio file name, example "Hello, the param could be null.
     * @param callback function callback for progress and results
     */
    @KeepOriginal
    public void applyAudioFile(String inAudioFilePath, String outPath, String outFileName,
        ChangeSoundCallback callback) {
        // Without valid gains from setEqValueOfFile, the run releases resources and fails with
        // 2008.
        if (requestParas == null || requestParas.getEqModule() == 0 || requestParas.getsEQLGain().length != 10
            || requestParas.getsEQRGain().length != 10) {
            releaseResources();
            if (callback != null) {
                callback.onFail(2008);
            }
            return;
        }
        EventInfoFiller.fillEqualizerType(requestParas.getsEQLGain(), eventInfo);
        super.processEqualizerFile(HAEApplication.getInstance().getAppContext(), inAudioFilePath, outPath,
            outFileName, callback);
    }

    /**
     * Sets the recorded audio file's equalizer value to the EQEffect
     *
     * @param audioAllEq is a integer array, which is containing 10 elements.
     */
    @KeepOriginal
    public void setEqValueOfFile(int[] audioAllEq) {
        // Ignored while running. A null array or one without exactly 10 values is dropped without
        // an error, and the previous settings stay.
        if (isRunning()) {
            return;
        }
        if (audioAllEq == null || audioAllEq.length != 10) {
            return;
        }
        RequestParas acquire = new RequestParas();
        acquire.setEqModule(1);
        // The same gains apply to left and right. Both are copies, so later changes to the
        // caller's array do not reach the stored settings.
        acquire.setsEQLGain(audioAllEq.clone());
        acquire.setsEQRGain(audioAllEq.clone());
        super.setRequestParas(acquire);
    }
}

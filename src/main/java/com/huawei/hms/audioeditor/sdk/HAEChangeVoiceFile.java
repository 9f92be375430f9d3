package com.huawei.hms.audioeditor.sdk;

import androidx.annotation.NonNull;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioFileProcessor;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioPackage;
import com.huawei.hms.audioeditor.sdk.engine.audio.VoiceMorph;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventInfoFiller;
import com.huawei.hms.audioeditor.sdk.logging.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

/**
 * ChangeVoice File
 *
 */
public class HAEChangeVoiceFile extends AudioFileProcessor {
    /**
     * Built from voiceOption on the first package and dropped in releaseResources. A run after a
     * release therefore uses the option current at that time.
     */
    private VoiceMorph voiceMorph;

    private ChangeVoiceOption voiceOption;

    /**
     * The constructor
     */
    public HAEChangeVoiceFile() {
        abilityName = "VoiceFX";
        eventInfo = new EventAudioAbilityInfo();
    }

    /**
     * Setting a effect
     *
     * @param audioPackage pcm data
     * @return AudioPackage
     */
    @Override
    protected AudioPackage applyEffect(AudioPackage audioPackage) {
        if (voiceOption != null) {
            if (voiceMorph == null) {
                // If construction throws, the error is reported and this package passes through
                // unchanged. Construction is tried again on the next package.
                try {
                    voiceMorph = new VoiceMorph(voiceOption);
                } catch (Exception e) {
                    ErrorReporter.report(e,
                        ErrorReporter.newMessage("HAEChangeVoiceFile create VoiceMorph error : "),
                        "HAEChangeVoiceFile");
                }
            }
            if (voiceMorph != null) {
                return voiceMorph.processPackage(audioPackage);
            }
        }
        // With no option or no VoiceMorph, the audio is returned unprocessed.
        return audioPackage;
    }

    /**
     * Do action for special audio file
     *
     * @param inAudioStr is full audio file path - non null.
     * @param outPath is the path audio store path, the param could be null.
     * @param outFileName is the audio file name, example "Hello, the param could be null.
     * @param callback function callback for progress and results
     */
    @KeepOriginal
    public void applyAudioFile(@NonNull String inAudioStr, String outPath, String outFileName,
        ChangeSoundCallback callback) {
        // An invalid option fails with 2008 before analytics are filled or any file is read.
        if (!ChangeVoiceOption.isAvailableOption(voiceOption)) {
            if (callback != null) {
                callback.onFail(2008);
            }
            return;
        }
        EventInfoFiller.fillVoiceOption(voiceOption, eventInfo);
        processAudioFile(HAEApplication.getInstance().getAppContext(), inAudioStr, outPath, outFileName, callback);
    }

    /**
     * cancel
     */
    @KeepOriginal
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * release
     */
    @Override
    protected void releaseResources() {
        SmartLog.d("HAEChangeVoiceFile", "release()");
        super.releaseResources();
        // Set to null so a later run builds a new instance instead of reusing the released one.
        if (voiceMorph != null) {
            voiceMorph.release();
            voiceMorph = null;
        }
    }

    /**
     * Set the voice change option
     *
     * @param aChangeVoiceOption ChangeVoiceOption
     */
    @KeepOriginal
    public void changeVoiceOption(ChangeVoiceOption aChangeVoiceOption) {
        // Changes are ignored while a run is in progress, so the option cannot be swapped mid-run
        // through this method.
        if (isRunning()) {
            return;
        }
        SmartLog.d("HAEChangeVoiceFile", "setPitch soundType is " + aChangeVoiceOption);
        this.voiceOption = aChangeVoiceOption;
    }
}

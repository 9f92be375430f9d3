/*
 * Applies a 10-band equalizer to streamed PCM through a SoundGround engine. setEqParams checks the
 * gains, stores a copy and flags a change. processData creates the engine lazily from the app's
 * assets and the current gains, pushes changed gains into an existing engine, and then processes
 * whole frames in place. applyPcmData, release, setAudioFormat and the gain update all use one
 * lock, so the gains are not swapped while a frame is being processed.
 */
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.audio.SoundGround;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventInfoFiller;
import com.huawei.hms.audioeditor.sdk.logging.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.Arrays;

/**
 * audio stream connection EQ.
 */
public class HAEEqualizerStream extends AudioStreamProcessor {
    private SoundGround soundGround;

    private final Object lock = new Object();

    /**
     * Starts from the default values and is replaced by a copy on each setEqParams, so later
     * changes to the caller's array have no effect.
     */
    private int[] eqGains = AudioParameters.EQUALIZER_DEFAULT_VALUE.clone();

    /**
     * Set when new gains differ from the current ones; processData clears it after pushing them
     * into an existing engine.
     */
    private boolean paramsChanged;

    public HAEEqualizerStream() {
        abilityName = "Equalizer";
        eventInfo = new EventAudioAbilityInfo();
    }

    private RequestParas buildRequestParas() {
        RequestParas acquire = new RequestParas();
        acquire.setEqModule(1);
        acquire.setsEQLGain(eqGains.clone());
        acquire.setsEQRGain(eqGains.clone());
        return acquire;
    }

    /**
     * Process the pcmData and return the processed pcmData.
     */
    @KeepOriginal
    public byte[] applyPcmData(byte[] bytes) {
        synchronized (lock) {
            return handlePcmData(bytes);
        }
    }

    @Override
    byte[] processData(byte[] pcmData) {
        byte[] out = pcmData;
        // The engine is built even while processing is disabled. Creation errors are only
        // reported, so that call returns the input and the next call tries again.
        if (null == soundGround) {
            try {
                Context applicationContext = HAEApplication.getInstance().getAppContext().getApplicationContext();
                if(applicationContext != null) {
                    soundGround = new SoundGround(applicationContext.getAssets(), buildRequestParas());
                }
            } catch (Exception e) {
                ErrorReporter.report(e, ErrorReporter.newMessage("new SoundGround error : "), "HAEEqualizerStream");
            }
        } else if (paramsChanged) {
            soundGround.updateParams(buildRequestParas());
            paramsChanged = false;
        }
        if (enabled && soundGround != null) {
            // As in the voice stream, bytes after the last whole frame stay as given, and results
            // overwrite the caller's array because out aliases pcmData.
            int num = pcmData.length / frameSize;
            byte[] pcmByte = new byte[frameSize];
            for (int index = 0; index < num; index++) {
                System.arraycopy(pcmData, index * frameSize, pcmByte, 0, frameSize);
                byte[] effectTreatedData = soundGround.processPcm(pcmByte);
                System.arraycopy(effectTreatedData, 0, out, index * frameSize, frameSize);
            }
            if (needsConversion) {
                out = convertOutput(out);
            }
        }
        return out;
    }

    /**
     * release
     */
    @KeepOriginal
    @Override
    public void release() {
        synchronized (lock) {
            super.release();
            if (soundGround != null) {
                soundGround.release();
                soundGround = null;
            }
        }
    }

    @KeepOriginal
    public int setAudioFormat(int channel, int sampleRate, int bitrates) {
        synchronized (lock) {
            // Holds the lock so the format cannot change in the middle of an applyPcmData call.
            return super.setFormat(channel, sampleRate, bitrates, 48000);
        }
    }

    /**
     * Sets the real-time audio equalizer value of 10 bands.
     *
     * @param audioEqParams is a integer array, which is containing 10 elements, and each values should -10 to 10.
     * @return If the setting is successful, 0 is returned, otherwise an error code is returned.
     */
    @KeepOriginal
    public int setEqParams(int[] audioEqParams) {
        int errorCode = 0;
        // A null array or one of the wrong length returns 2008 and turns the effect off.
        if (null == audioEqParams || audioEqParams.length != AudioParameters.EQUALIZER_PARAMS_LENGTH) {
            errorCode = 2008;
        } else {
            for (int i : audioEqParams) {
                // Each gain must lie within -10 to 10, so a single 11 anywhere gives 2008 and
                // disables processing.
                if (i < -10 || i > 10) {
                    errorCode = 2008;
                    break;
                }
            }
            synchronized (lock) {
                // Equal arrays leave the flag alone, so sending the same gains again causes no
                // engine update.
                if (!Arrays.equals(eqGains, audioEqParams)) {
                    paramsChanged = true;
                }
                eqGains = audioEqParams.clone();
                EventInfoFiller.fillEqualizerType(eqGains, eventInfo);
            }
        }
        // enabled follows only the latest call, so one bad call stops processing until a valid
        // call succeeds.
        enabled = errorCode == 0;
        return errorCode;
    }
}

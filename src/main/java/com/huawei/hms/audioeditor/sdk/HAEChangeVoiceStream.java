/*
 * Applies a voice-changing effect to streamed PCM. changeVoiceOption validates and stores the
 * option and marks the VoiceMorph for rebuilding. applyPcmData passes the bytes to the base
 * class's handlePcmData under a private lock. processData, the override, cuts the data into frames
 * of frameSize bytes, runs each frame through VoiceMorph and writes the results back in place.
 * release and setAudioFormat take the same lock, so the VoiceMorph is not freed and the format
 * does not change while applyPcmData holds it.
 */
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.engine.audio.VoiceMorph;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventInfoFiller;
import com.huawei.hms.audioeditor.sdk.logging.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.Arrays;

/**
 * audio stream connection ChangeVoice.
 */
public class HAEChangeVoiceStream extends AudioStreamProcessor {
    private VoiceMorph voiceMorph;

    private ChangeVoiceOption voiceOption;

    private final Object lock = new Object();

    /**
     * Set by a valid changeVoiceOption so that the next processData drops the old VoiceMorph and
     * builds one with the new option.
     */
    private boolean needsReset;

    public HAEChangeVoiceStream() {
        abilityName = "VoiceFX";
        eventInfo = new EventAudioAbilityInfo();
        frameDuration = 40;
        frameSize = 2560;
    }

    private void releaseVoiceMorph() {
        if (voiceMorph != null) {
            voiceMorph.release();
            voiceMorph = null;
        }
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

    /**
     * Setting a effect for pcm data
     */
    @Override
    byte[] processData(byte[] pcmData) {
        byte[] out = pcmData;
        // Until a valid option has been set, the data is returned untouched.
        if (enabled) {
            if (needsReset) {
                releaseVoiceMorph();
                needsReset = false;
            }
            if (voiceMorph == null) {
                // A creation failure is only reported; the data then passes through unchanged and
                // creation is tried again on the next call.
                try {
                    voiceMorph = new VoiceMorph(voiceOption);
                } catch (Exception e) {
                    ErrorReporter.report(e,
                        ErrorReporter.newMessage("HAEChangeVoiceStream create VoiceMorph error : "),
                        "HAEChangeVoiceStream");
                }
            }

            if (voiceMorph != null) {
                // Only whole frames are processed and the rest stays as given; for example, 6000
                // bytes give num=2, and bytes 5120 to 5999 are left unprocessed.
                int num = pcmData.length / frameSize;
                byte[] pcmByte = new byte[frameSize];
                // a slightly short single frame is padded with leading zeros
                if (num == 0 && frameSize - pcmData.length < 200) {
                    // Example: 2400 bytes are 160 short, so 160 zeros go first and the output is
                    // 2560 bytes, longer than the input. 2300 bytes are 260 short and get no
                    // VoiceMorph processing.
                    int addByteCount = frameSize - pcmData.length;
                    byte[] byteAdd = new byte[addByteCount];
                    Arrays.fill(byteAdd, (byte) 0);
                    System.arraycopy(byteAdd, 0, pcmByte, 0, addByteCount);
                    System.arraycopy(pcmData, 0, pcmByte, addByteCount, pcmData.length);
                    out = new byte[frameSize];
                    System.arraycopy(voiceMorph.processPcm(pcmByte), 0, out, 0, frameSize);
                } else {
                    for (int index = 0; index < num; index++) {
                        System.arraycopy(pcmData, index * frameSize, pcmByte, 0, frameSize);
                        byte[] effectTreatedData = voiceMorph.processPcm(pcmByte);
                        // out still points at pcmData, so results overwrite the caller's array
                        // frame by frame; pcmByte is reused, so each result is copied out before
                        // the next frame.
                        System.arraycopy(effectTreatedData, 0, out, index * frameSize, frameSize);
                    }
                }
                if (needsConversion) {
                    out = convertOutput(out);
                }
            }
        }
        return out;
    }

    /**
     * Set the voice change option
     *
     * @param aChangeVoiceOption ChangeVoiceOption
     */
    @KeepOriginal
    public int changeVoiceOption(ChangeVoiceOption aChangeVoiceOption) {
        SmartLog.d("HAEChangeVoiceStream", "setPitch soundType is " + aChangeVoiceOption);
        if (!ChangeVoiceOption.isAvailableOption(aChangeVoiceOption)) {
            // An invalid option switches the effect off and returns 2008, while the previously
            // stored option stays in place.
            enabled = false;
            needsReset = false;
            return 2008;
        }

        this.voiceOption = aChangeVoiceOption;
        enabled = true;
        needsReset = true;
        EventInfoFiller.fillVoiceOption(aChangeVoiceOption, eventInfo);
        SmartLog.d("HAEChangeVoiceStream", "soundType is " + aChangeVoiceOption);
        return 0;
    }

    /**
     * release
     */
    @KeepOriginal
    @Override
    public void release() {
        synchronized (lock) {
            super.release();
            if (voiceMorph != null) {
                voiceMorph.release();
                voiceMorph = null;
            }
        }
    }

    @KeepOriginal
    public int setAudioFormat(int channel, int sampleRate, int bitrates) {
        synchronized (lock) {
            // Holds the lock so the format cannot change in the middle of an applyPcmData call.
            return super.setFormat(channel, sampleRate, bitrates, 16000);
        }
    }
}

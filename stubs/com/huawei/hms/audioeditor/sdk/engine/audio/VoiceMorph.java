// Stand-in of the audio SDK's voice-change engine (VoiceMorph), whose native DSP is not in the
// project and is not rebuilt here: the voice passes through unchanged.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption;

public class VoiceMorph {
    public VoiceMorph(ChangeVoiceOption option) {
    }

    /** One frame of 16 kHz stereo 16-bit PCM (HAEChangeVoiceStream), unchanged. */
    public byte[] processPcm(byte[] pcm) {
        return pcm;
    }

    /** One package of 44.1 kHz stereo 16-bit PCM (HAEChangeVoiceFile), unchanged. */
    public AudioPackage processPackage(AudioPackage audioPackage) {
        return audioPackage;
    }

    public void release() {
    }
}

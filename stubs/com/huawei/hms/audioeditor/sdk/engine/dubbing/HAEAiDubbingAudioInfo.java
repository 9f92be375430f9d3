// Stand-in for the Huawei Audio Editor Kit's HAEAiDubbingAudioInfo, which no registry serves: one
// chunk of synthesized speech, 16 kHz mono 16-bit little-endian PCM.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingAudioInfo {
    private final byte[] audioData;

    public HAEAiDubbingAudioInfo(byte[] audioData) {
        this.audioData = audioData;
    }

    public byte[] getAudioData() {
        return audioData;
    }
}

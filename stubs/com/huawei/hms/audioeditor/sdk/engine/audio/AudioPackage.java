// Stand-in of the audio SDK's engine: a slice of PCM (44.1 kHz stereo 16-bit, interleaved shorts)
// from one clip, or the mix of several.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import java.util.ArrayList;
import java.util.List;

public class AudioPackage {
    private final List<short[]> audioList = new ArrayList<>();

    public AudioPackage() {
    }

    public AudioPackage(short[] pcm) {
        audioList.add(pcm);
    }

    public List<short[]> getAudioList() {
        return audioList;
    }
}

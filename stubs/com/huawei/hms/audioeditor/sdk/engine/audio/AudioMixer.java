// Stand-in of the audio SDK's engine: sums the lanes' PCM slices (clipped to 16 bits).
package com.huawei.hms.audioeditor.sdk.engine.audio;

import java.util.List;

public class AudioMixer {
    public AudioPackage mix(List<AudioPackage> packages) {
        if (packages == null || packages.isEmpty()) {
            return null;
        }
        int length = 0;
        for (AudioPackage p : packages) {
            for (short[] pcm : p.getAudioList()) {
                length = Math.max(length, pcm.length);
            }
        }
        int[] sum = new int[length];
        for (AudioPackage p : packages) {
            for (short[] pcm : p.getAudioList()) {
                for (int i = 0; i < pcm.length; i++) {
                    sum[i] += pcm[i];
                }
            }
        }
        short[] out = new short[length];
        for (int i = 0; i < length; i++) {
            out[i] = (short) Math.max(-32768, Math.min(32767, sum[i]));
        }
        return new AudioPackage(out);
    }
}

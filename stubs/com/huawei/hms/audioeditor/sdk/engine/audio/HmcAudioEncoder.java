// Stand-in for the audio SDK's HmcAudioEncoder.getAudioInfo (the file's audio format), which no
// registry serves: asks the engine stand-in's AudioDecoder.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public final class HmcAudioEncoder {
    private HmcAudioEncoder() {
    }

    public static AudioInfo getAudioInfo(String path) {
        return new AudioInfo(AudioDecoder.probe(path));
    }

    public static final class AudioInfo {
        private final AudioDecoder.Info info;

        AudioInfo(AudioDecoder.Info info) {
            this.info = info;
        }

        /** Whether the file holds audio that the engine decodes. */
        public boolean isValidAudio() {
            return info != null;
        }
    }
}

// Stand-in of the audio SDK's engine: plays mixed PCM through Android's AudioTrack (streaming).
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioPlayer {
    private final int sampleRate;
    private final int channelMask;
    private final int encoding;
    private AudioTrack track;
    private boolean looping;

    /** channels 1 or 2; bytesPerSample 2 (16-bit) or 1 (8-bit). */
    public AudioPlayer(int sampleRate, int channels, int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        this.encoding = bytesPerSample == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
    }

    public synchronized void start() {
        if (track == null) {
            int size = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding), sampleRate / 5);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, encoding, size, AudioTrack.MODE_STREAM);
        }
    }

    public synchronized void play(AudioPackage audioPackage) {
        start();
        if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            track.play();
        }
        for (short[] pcm : audioPackage.getAudioList()) {
            byte[] bytes = new byte[pcm.length * 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm);
            track.write(bytes, 0, bytes.length);
        }
    }

    public synchronized void pause() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.pause();
        }
    }

    /** Drops what is queued, so playback continues from the new position. */
    public synchronized void seek(boolean flush) {
        if (track != null && flush) {
            track.flush();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}

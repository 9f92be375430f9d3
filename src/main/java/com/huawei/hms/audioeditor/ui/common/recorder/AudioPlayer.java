/*
 * play refuses a second start through the playing flag, copies the path and starts a thread that
 * owns one AudioTrack from creation to release. The loop runs only while playing is set and
 * playThread still names its thread, so stop or a newer play ends it after the current buffer. The
 * finally block clears playing and the shared audioTrack field only when they still belong to this
 * run, then stops and releases the track.
 */
package com.huawei.hms.audioeditor.ui.common.recorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the recorder's WAV (44100 Hz, stereo, 16 bit, 44-byte header) through AudioTrack on its
 * own thread, reporting each buffer with its RMS and length (onAudioData on that thread; the end,
 * onPlaybackComplete and onStopped, on the main thread). With noise reduction on, quiet
 * samples (below NOISE_FLOOR) are silenced before they play.
 */
public class AudioPlayer {
    private static final String TAG = "RecorderAudioPlayer";

    private static final int SAMPLE_RATE = 44100;

    private static final int NOISE_FLOOR = 400;

    private AudioCallback callback;

    private String path;

    private boolean noiseReduction;

    /**
     * Volatile so a stop made on another thread reaches the playing loop without a lock.
     */
    private volatile boolean playing = false;

    private AudioTrack audioTrack;

    /**
     * Identifies the current run. A thread that no longer matches stops looping and leaves the
     * shared state alone.
     */
    private volatile Thread playThread;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setNoiseReduction(boolean noiseReduction) {
        this.noiseReduction = noiseReduction;
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public synchronized void play() {
        if (playing || path == null) {
            return;
        }
        playing = true;
        // Copied so a later setDataSource does not change the file of a run already started.
        String source = path;
        Thread thread = new Thread(() -> playFile(source), TAG);
        playThread = thread;
        thread.start();
    }

    /**
     * Playback ends after the current buffer; onStopped follows.
     */
    public void stop() {
        playing = false;
    }

    public synchronized void release() {
        // Clearing playing makes the loop end after its current buffer.
        playing = false;
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        if (callback != null) {
            callback.onRelease();
        }
    }

    private void playFile(String source) {
        // At least a tenth of a second: 44100 / 10 * 4 = 17640 bytes, at four bytes per stereo
        // 16-bit frame. The final / 4 * 4 rounds down to whole frames.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 4) / 4 * 4;
        AudioTrack track;
        synchronized (this) {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            audioTrack = track;
        }
        // Read once so every report of this run goes to the same callback, even if setCallback
        // changes it meanwhile.
        AudioCallback cb = callback;
        if (cb != null) {
            cb.onReady();
        }
        boolean complete = false;
        try (InputStream in = new FileInputStream(source)) {
            // A skip that comes up short counts as a missing header and ends the run through the
            // error path.
            if (in.skip(44) != 44) {
                throw new IOException("no WAV header");
            }
            track.play();
            if (cb != null) {
                cb.onStarted();
            }
            byte[] buffer = new byte[bufferSize];
            int read;
            while (playing && playThread == Thread.currentThread() && (read = in.read(buffer)) > 0) {
                double sum = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    // Little-endian: the low byte is masked to 0..255 and the high byte is shifted
                    // with its sign, e.g. bytes 0x10, 0xFF give -240.
                    short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                    // Zeroes both the sample and its bytes, so the silenced value is what plays
                    // and what counts toward the RMS.
                    if (noiseReduction && Math.abs(sample) < NOISE_FLOOR) {
                        sample = 0;
                        buffer[i] = 0;
                        buffer[i + 1] = 0;
                    }
                    sum += (double) sample * sample;
                }
                track.write(buffer, 0, read);
                if (cb != null) {
                    // RMS over the buffer's read / 2 samples, with at least 1 to avoid dividing by
                    // 0. The length is frames over the rate: 17640 bytes / 4 = 4410 frames = 100
                    // ms.
                    cb.onAudioData(buffer, Math.sqrt(sum / Math.max(1, read / 2)), read / 4 * 1000L / SAMPLE_RATE);
                }
            }
            // True only when the file ran out, not when a stop or a newer run ended the loop.
            complete = playing && playThread == Thread.currentThread();
        } catch (IOException | IllegalStateException e) {
            SmartLog.e(TAG, "play failed: " + e.getMessage());
            if (cb != null) {
                cb.onError(String.valueOf(e.getMessage()));
            }
        } finally {
            synchronized (this) {
                // Only the current run clears playing, so a play started meanwhile stays on.
                if (playThread == Thread.currentThread()) {
                    playing = false;
                }
                if (audioTrack == track) {
                    audioTrack = null;
                }
            }
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            track.release();
        }
        if (cb != null) {
            boolean completed = complete;
            // Posted so the end events reach the callback on the main thread, with completion
            // before onStopped.
            mainHandler.post(() -> {
                if (completed) {
                    cb.onPlaybackComplete();
                }
                cb.onStopped();
            });
        }
    }

    /**
     * What the player reports, from its playing thread.
     */
    public interface AudioCallback {
        void onReady();

        void onStarted();

        void onAudioData(byte[] soundData, double voiceRms, long playTime);

        void onStopped();

        void onPlaybackComplete();

        void onRelease();

        void onError(String error);
    }
}

/*
 * startRecording sets the recording flag and starts a thread that first joins the previous
 * recording thread, then runs record. Because of that join, two recordings never write at once.
 * record opens the microphone, writes each buffer to the file and reports its peak amplitude and
 * length. It stops when stopRecording clears the flag or a newer thread takes recordThread.
 * onRecordFinished gets 0 and the file path on success, or 100 and null when the microphone cannot
 * be opened or a write fails.
 */
package com.huawei.hms.audioeditor.ui.common.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone with Android's AudioRecord into a raw PCM file (44100 Hz, stereo, 16 bit,
 * the format the recorder panel merges into WAV), on its own thread.
 */
public class PcmRecorder {
    private static final String TAG = "PcmRecorder";

    private static final int SAMPLE_RATE = 44100;

    private final RecorderCallback callback;

    private final String recorderDir;

    private String fileName;

    private volatile boolean recording = false;

    private volatile Thread recordThread;

    public PcmRecorder(RecorderCallback callback, String recorderDir) {
        this.callback = callback;
        // Made to end with "/" so that recorderDir + fileName is a path: "rec" becomes "rec/".
        this.recorderDir = recorderDir.endsWith("/") ? recorderDir : recorderDir + "/";
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The folder of the recordings, ending with "/".
     */
    public String getRecorderDir() {
        return recorderDir;
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        // The path is fixed at start, so setFileName afterwards only affects the next recording.
        String path = recorderDir + fileName;
        Thread previous = recordThread;
        recordThread = new Thread(() -> {
            // Waits until the previous run has closed its file and released its AudioRecord before
            // this one opens the microphone.
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and goes on to record anyway.
                    Thread.currentThread().interrupt();
                }
            }
            record(path);
        }, TAG);
        recordThread.start();
    }

    /**
     * The recording thread ends after its current buffer and then reports onRecordFinished.
     */
    public void stopRecording() {
        recording = false;
    }

    @SuppressLint("MissingPermission")
    private void record(String path) {
        // Same sizing as playback: at least 17640 bytes (100 ms of stereo 16-bit audio), rounded
        // down to whole 4-byte frames.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 4) / 4 * 4;
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            SmartLog.e(TAG, "cannot open the microphone: " + e.getMessage());
            // Only the current thread clears recording, so a newer start is not cancelled by an
            // older failure.
            if (Thread.currentThread() == recordThread) {
                recording = false;
            }
            if (audioRecord != null) {
                audioRecord.release();
            }
            callback.onRecordFinished(100, null);
            return;
        }
        callback.onRecordBefore();
        byte[] buffer = new byte[bufferSize];
        boolean written = true;
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            while (recording && Thread.currentThread() == recordThread) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // A read of zero or an error code writes nothing, and the loop tries again while
                // recording is still on.
                if (read <= 0) {
                    continue;
                }
                out.write(buffer, 0, read);
                int max = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    // Peak absolute sample of the buffer across both channels, e.g. samples 300
                    // and -1200 give 1200.
                    max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
                }
                // 4 bytes a frame: two channels of 16 bit.
                callback.onRecordProgress(max, read / 4 * 1000L / SAMPLE_RATE);
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "write failed: " + e.getMessage());
            written = false;
        } finally {
            if (Thread.currentThread() == recordThread) {
                recording = false;
            }
            // Stop and release run even when a write failed.
            audioRecord.stop();
            audioRecord.release();
        }
        // A write failure is reported like a failed open, with 100 and no path. The partly written
        // file is left in place.
        if (!written) {
            callback.onRecordFinished(100, null);
            return;
        }
        callback.onRecordFinished(0, path);
    }
}

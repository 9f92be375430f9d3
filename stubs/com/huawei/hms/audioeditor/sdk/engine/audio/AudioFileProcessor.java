// Stand-in of the audio SDK's base of the file processors (HAEChangeVoiceFile, AudioFileEqualizer).
// On a worker thread it decodes the input with the engine stand-in's AudioDecoder (44.1 kHz stereo
// 16-bit), hands it to applyEffect in 40 ms packages and writes what comes back as a WAV file,
// reporting to the ChangeSoundCallback; then it releases resources and reports to analytics.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventAudioAbility;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public abstract class AudioFileProcessor {
    /** 40 ms of 44.1 kHz stereo samples. */
    private static final int PACKAGE_SAMPLES = 1764 * 2;

    protected String abilityName;

    protected EventAudioAbilityInfo eventInfo;

    private volatile boolean running;

    private volatile boolean cancelled;

    protected abstract AudioPackage applyEffect(AudioPackage audioPackage);

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        cancelled = true;
    }

    protected void releaseResources() {
        running = false;
    }

    /** outPath null: the input's directory; outFileName null: the input's name and the ability. */
    protected void processAudioFile(Context context, String inPath, String outPath, String outFileName,
        ChangeSoundCallback callback) {
        File in = new File(inPath);
        File dir = outPath == null ? in.getAbsoluteFile().getParentFile() : new File(outPath);
        String name = TextUtils.isEmpty(outFileName) ? FileUtil.getFileName(inPath) + "_" + abilityName : outFileName;
        File out = new File(dir, name + ".wav");
        running = true;
        cancelled = false;
        new Thread(() -> {
            int code = run(in, dir, out, callback);
            releaseResources();
            if (eventInfo != null) {
                eventInfo.setResultDetail(String.valueOf(code));
                HianalyticsEventAudioAbility.postEvent(eventInfo, abilityName, "file");
            }
            if (callback != null) {
                if (code == 0) {
                    callback.onSuccess(out.getAbsolutePath());
                } else if (cancelled) {
                    callback.onCancel();
                } else {
                    callback.onFail(code);
                }
            }
        }, "AudioFileProcessor").start();
    }

    private int run(File in, File dir, File out, ChangeSoundCallback callback) {
        if (!FileUtil.checkFileWritePermission(dir.getPath())) {
            return 2002;
        }
        if (out.exists()) {
            return 1006;
        }
        short[] pcm = in.isFile() ? AudioDecoder.decode(in.getPath()) : null;
        if (pcm == null) {
            return 2003;
        }
        try (RandomAccessFile file = new RandomAccessFile(out, "rw")) {
            file.write(new byte[44]);
            long bytes = 0;
            for (int start = 0; start < pcm.length && !cancelled; start += PACKAGE_SAMPLES) {
                short[] slice = Arrays.copyOfRange(pcm, start, Math.min(pcm.length, start + PACKAGE_SAMPLES));
                for (short[] part : applyEffect(new AudioPackage(slice)).getAudioList()) {
                    ByteBuffer buf = ByteBuffer.allocate(part.length * 2).order(ByteOrder.LITTLE_ENDIAN);
                    buf.asShortBuffer().put(part);
                    file.write(buf.array());
                    bytes += buf.capacity();
                }
                if (callback != null) {
                    callback.onProgress((int) ((long) Math.min(pcm.length, start + PACKAGE_SAMPLES) * 100 / pcm.length));
                }
            }
            file.seek(0);
            file.write(wavHeader(bytes));
        } catch (IOException e) {
            out.delete();
            return 8006;
        }
        if (cancelled) {
            out.delete();
            return 1;
        }
        return 0;
    }

    private static byte[] wavHeader(long dataBytes) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes()).put("fmt ".getBytes());
        b.putInt(16).putShort((short) 1).putShort((short) AudioDecoder.CHANNELS).putInt(AudioDecoder.SAMPLE_RATE);
        b.putInt(AudioDecoder.SAMPLE_RATE * AudioDecoder.CHANNELS * 2).putShort((short) (AudioDecoder.CHANNELS * 2));
        b.putShort((short) 16).put("data".getBytes()).putInt((int) dataBytes);
        return b.array();
    }
}

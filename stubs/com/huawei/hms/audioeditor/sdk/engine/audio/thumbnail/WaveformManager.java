// Stand-in of the audio SDK's engine: builds each clip file's waveform (peaks of 20 ms slices of its
// decoded PCM) and caches it through ThumbnailHelper. Files are done one after another on the
// calling thread; the latch is counted down once per file, done or failed.
package com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail;

import com.huawei.hms.audioeditor.sdk.HAEErrorCode;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecoder;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class WaveformManager {
    private static final String TAG = "WaveformManager";

    static final long SPACE_TIME_MS = 20;

    private static final WaveformManager INSTANCE = new WaveformManager();

    private final Deque<String> pending = new ArrayDeque<>();

    String currentConvertingFile;

    CountDownLatch latch;

    private WaveformManager() {
    }

    public static WaveformManager getInstance() {
        return INSTANCE;
    }

    public synchronized void generateWaveThumbnailCache(List<String> paths, CountDownLatch latch) {
        this.latch = latch;
        pending.addAll(paths);
        convertNext();
    }

    public boolean isValidAudio(String path) {
        return AudioDecoder.probe(path) != null;
    }

    public void cleanWaveThumbnailCache(List<String> paths) {
        for (String path : paths) {
            try {
                String dir = ThumbnailHelper.getInstance().getCachePath(path);
                File db = dir == null ? null : new File(dir, "file_db");
                if (db != null && db.exists() && !(db.delete() && new File(dir).delete())) {
                    SmartLog.w(TAG, "cache not removed " + dir);
                }
            } catch (IOException e) {
                SmartLog.w(TAG, "cache path " + e.getMessage());
            }
        }
    }

    /** The cached waveform of a file, empty until it is built. */
    public List<HAEAudioVolumeObject> getVolumes(String path) {
        try {
            ThumbnailData data = ThumbnailHelper.getInstance().readThumbnailData(ThumbnailHelper.getInstance().getCachePath(path));
            return data == null ? new ArrayList<>() : data.getVolumes();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    void convertNext() {
        String path = pending.poll();
        currentConvertingFile = path;
        if (path == null) {
            return;
        }
        ConvertCallback callback = new ConvertCallback(this);
        try {
            String cacheDir = ThumbnailHelper.getInstance().getCachePath(path);
            if (cacheDir == null) {
                callback.onFail(HAEErrorCode.FAIL_FILE_NOT_EXIST);
                return;
            }
            if (ThumbnailHelper.getInstance().readThumbnailData(cacheDir) != null) {
                callback.onSuccess(path);
                return;
            }
            short[] pcm = AudioDecoder.decode(path);
            if (pcm == null) {
                callback.onFail(HAEErrorCode.FAIL_FILE_NOT_AUDIO);
                return;
            }
            ThumbnailHelper.getInstance().writeThumbnailData(peaks(pcm), cacheDir, "file_db");
            callback.onProgress(100);
            callback.onSuccess(path);
        } catch (IOException e) {
            callback.onFail(HAEErrorCode.FAIL_FILE_NOT_EXIST);
        }
    }

    void onConvertSuccess(String path) {
        SmartLog.i(TAG, "waveform ready " + path);
        if (latch != null) {
            latch.countDown();
        }
        convertNext();
    }

    private static ThumbnailData peaks(short[] pcm) {
        int slice = (int) (AudioDecoder.SAMPLE_RATE * SPACE_TIME_MS / 1000) * AudioDecoder.CHANNELS;
        List<HAEAudioVolumeObject> volumes = new ArrayList<>();
        for (int start = 0, n = 0; start < pcm.length; start += slice, n++) {
            int peak = 0;
            for (int i = start; i < Math.min(pcm.length, start + slice); i++) {
                peak = Math.max(peak, Math.abs(pcm[i]));
            }
            volumes.add(new HAEAudioVolumeObject(n * SPACE_TIME_MS, peak, 32768f));
        }
        return new ThumbnailData(0, SPACE_TIME_MS, volumes);
    }
}

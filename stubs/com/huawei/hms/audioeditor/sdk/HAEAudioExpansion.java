// Stand-in for the Huawei Audio Editor Kit's HAEAudioExpansion (audio extraction only), which no
// registry serves. extractAudio demuxes the first audio track of an MP4/3GP/MOV video with
// mp4parser (plain Java, so it also runs where MediaExtractor does nothing) into
// outDir/<name>.m4a, without re-encoding. The work runs on the first commit's sdk.d.TaskExecutor;
// every callback is posted to the main thread.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.d.TaskExecutor;

import org.mp4parser.Box;
import org.mp4parser.Container;
import org.mp4parser.muxer.FileRandomAccessSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class HAEAudioExpansion {
    private static final HAEAudioExpansion INSTANCE = new HAEAudioExpansion();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile ExtractTask currentTask;

    private HAEAudioExpansion() {
    }

    public static HAEAudioExpansion getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the audio track of inVideoPath to outDir/outFileName.m4a. Reports onProgress while
     * writing, then onSuccess(path), onFail(code) (codes in AudioExtractCallBack) or onCancel.
     */
    public void extractAudio(Context context, String inVideoPath, String outDir, String outFileName,
        AudioExtractCallBack callBack) {
        ExtractTask task = new ExtractTask(callBack);
        currentTask = task;
        TaskExecutor.getInstance().execute(() -> task.run(inVideoPath, outDir, outFileName));
    }

    /** Frees the recorder's noise-reduction engine; this stand-in keeps none (nothing to free). */
    public void releaseNoise() {
    }

    /**
     * Stops the running extraction, if any: its partial file is deleted and onCancel follows.
     */
    public void cancelExtractAudio() {
        ExtractTask task = currentTask;
        if (task != null) {
            task.cancelled = true;
        }
    }

    private final class ExtractTask {
        private final AudioExtractCallBack callBack;
        volatile boolean cancelled;

        ExtractTask(AudioExtractCallBack callBack) {
            this.callBack = callBack;
        }

        void run(String inVideoPath, String outDir, String outFileName) {
            File input = TextUtils.isEmpty(inVideoPath) ? null : new File(inVideoPath);
            if (input == null || !input.isFile() || input.length() <= 0) {
                post(() -> callBack.onFail(2003));
                return;
            }
            String name = outFileName == null ? "" : outFileName.trim();
            if (name.isEmpty() || name.contains("/") || name.contains("\\")) {
                post(() -> callBack.onFail(2004));
                return;
            }
            if (TextUtils.isEmpty(outDir)) {
                post(() -> callBack.onFail(1005));
                return;
            }
            File dir = new File(outDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                post(() -> callBack.onFail(8006));
                return;
            }
            File output = new File(dir, name + ".m4a");
            if (output.exists()) {
                post(() -> callBack.onFail(1006));
                return;
            }
            try (FileInputStream in = new FileInputStream(input);
                 RandomAccessFile source = new RandomAccessFile(input, "r")) {
                Container container;
                try {
                    Movie movie = MovieCreator.build(in.getChannel(), new FileRandomAccessSourceImpl(source), input.getName());
                    Track audio = null;
                    for (Track track : movie.getTracks()) {
                        if ("soun".equals(track.getHandler())) {
                            audio = track;
                            break;
                        }
                    }
                    if (audio == null) {
                        post(() -> callBack.onFail(4003));
                        return;
                    }
                    Movie audioOnly = new Movie();
                    audioOnly.addTrack(audio);
                    container = new DefaultMp4Builder().build(audioOnly);
                } catch (IOException | RuntimeException e) {
                    post(() -> callBack.onFail(4003));
                    return;
                }
                if (cancelled) {
                    post(() -> callBack.onCancel());
                    return;
                }
                long total = 0;
                for (Box box : container.getBoxes()) {
                    total += box.getSize();
                }
                try (FileOutputStream out = new FileOutputStream(output)) {
                    container.writeContainer(new ProgressChannel(out.getChannel(), total));
                } catch (IOException | RuntimeException e) {
                    output.delete();
                    post(cancelled ? () -> callBack.onCancel() : () -> callBack.onFail(2002));
                    return;
                }
                String path = output.getAbsolutePath();
                post(() -> callBack.onSuccess(path));
            } catch (IOException e) {
                post(() -> callBack.onFail(2003));
            }
        }

        private void post(Runnable runnable) {
            if (callBack != null) {
                mainHandler.post(runnable);
            }
        }

        /**
         * Counts written bytes into whole percents and stops the write once cancelled.
         */
        private final class ProgressChannel implements WritableByteChannel {
            private final WritableByteChannel target;
            private final long total;
            private long written;
            private int lastPercent = -1;

            ProgressChannel(WritableByteChannel target, long total) {
                this.target = target;
                this.total = Math.max(total, 1);
            }

            @Override
            public int write(ByteBuffer src) throws IOException {
                if (cancelled) {
                    throw new IOException("extraction cancelled");
                }
                int count = target.write(src);
                written += count;
                int percent = (int) Math.min(100, written * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(() -> callBack.onProgress(percent));
                }
                return count;
            }

            @Override
            public boolean isOpen() {
                return target.isOpen();
            }

            @Override
            public void close() throws IOException {
                target.close();
            }
        }
    }
}

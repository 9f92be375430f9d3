// Stand-in of the audio SDK's engine: its decoder. Reads a WAV file (PCM 8/16/24/32-bit) itself and
// other formats through Android's MediaExtractor / MediaCodec where the platform decodes them. PCM
// comes out as the engine's working format: 44.1 kHz, stereo, 16-bit (interleaved shorts).
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioDecoder {
    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNELS = 2;

    private static final String TAG = "AudioDecoder";

    private AudioDecoder() {
    }

    /** Format of an audio file. */
    public static final class Info {
        public final int sampleRate;
        public final int channels;
        public final int bitDepth;
        public final long durationMs;

        Info(int sampleRate, int channels, int bitDepth, long durationMs) {
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitDepth = bitDepth;
            this.durationMs = durationMs;
        }
    }

    /** The file's audio format, or null when it holds no audio that can be decoded. */
    public static Info probe(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Wav wav = readWavHeader(path);
        if (wav != null) {
            return wav.info();
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int track = audioTrack(extractor);
            if (track < 0) {
                return null;
            }
            MediaFormat format = extractor.getTrackFormat(track);
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
            return new Info(format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), 16, duration);
        } catch (IOException | RuntimeException e) {
            SmartLog.w(TAG, "not audio: " + path);
            return null;
        } finally {
            extractor.release();
        }
    }

    /** The whole file as 44.1 kHz stereo 16-bit PCM, or null when it cannot be decoded. */
    public static short[] decode(String path) {
        Wav wav = readWavHeader(path);
        if (wav != null) {
            return wav.read(path);
        }
        return decodeWithCodec(path);
    }

    private static int audioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    private static short[] decodeWithCodec(String path) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            int track = audioTrack(extractor);
            if (track < 0) {
                return null;
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int idle = 0;
            while (idle < 500) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                idle = inputDone && outIndex < 0 ? idle + 1 : 0;
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    rate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (outIndex >= 0) {
                    ByteBuffer buf = codec.getOutputBuffer(outIndex);
                    byte[] chunk = new byte[info.size];
                    buf.position(info.offset);
                    buf.get(chunk);
                    out.write(chunk, 0, chunk.length);
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            byte[] bytes = out.toByteArray();
            ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int frames = bytes.length / 2 / channels;
            float[][] samples = new float[channels][frames];
            for (int f = 0; f < frames; f++) {
                for (int c = 0; c < channels; c++) {
                    samples[c][f] = bb.getShort() / 32768f;
                }
            }
            return toWorkingFormat(samples, rate);
        } catch (IOException | RuntimeException e) {
            SmartLog.w(TAG, "cannot decode " + path + ": " + e);
            return null;
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    /** Resamples (linear) channel samples in -1..1 to interleaved 44.1 kHz stereo shorts. */
    static short[] toWorkingFormat(float[][] samples, int rate) {
        int inFrames = samples[0].length;
        int outFrames = (int) ((long) inFrames * SAMPLE_RATE / rate);
        short[] out = new short[outFrames * CHANNELS];
        for (int f = 0; f < outFrames; f++) {
            double pos = (double) f * rate / SAMPLE_RATE;
            int i0 = (int) pos;
            int i1 = Math.min(i0 + 1, inFrames - 1);
            double frac = pos - i0;
            for (int c = 0; c < CHANNELS; c++) {
                float[] ch = samples[Math.min(c, samples.length - 1)];
                double v = ch[i0] + (ch[i1] - ch[i0]) * frac;
                out[f * CHANNELS + c] = (short) Math.max(-32768, Math.min(32767, Math.round(v * 32767)));
            }
        }
        return out;
    }

    private static Wav readWavHeader(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[12];
            if (file.read(head) != 12 || !"RIFF".equals(new String(head, 0, 4, "US-ASCII"))
                || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                return null;
            }
            Wav wav = new Wav();
            byte[] chunk = new byte[8];
            while (file.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if ("fmt ".equals(id)) {
                    byte[] fmt = new byte[16];
                    file.readFully(fmt);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    wav.format = b.getShort();
                    wav.channels = b.getShort();
                    wav.rate = b.getInt();
                    b.getInt();
                    b.getShort();
                    wav.bits = b.getShort();
                    file.seek(file.getFilePointer() + size - 16 + (size & 1));
                } else if ("data".equals(id)) {
                    wav.dataOffset = file.getFilePointer();
                    wav.dataSize = Math.min(size, file.length() - wav.dataOffset);
                    break;
                } else {
                    file.seek(file.getFilePointer() + size + (size & 1));
                }
            }
            boolean pcm = wav.format == 1 && wav.channels > 0 && wav.rate > 0
                && (wav.bits == 8 || wav.bits == 16 || wav.bits == 24 || wav.bits == 32);
            return pcm && wav.dataOffset > 0 ? wav : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static final class Wav {
        int format;
        int channels;
        int rate;
        int bits;
        long dataOffset;
        long dataSize;

        Info info() {
            long frames = dataSize / (bits / 8) / channels;
            return new Info(rate, channels, bits, frames * 1000 / rate);
        }

        short[] read(String path) {
            int bytesPer = bits / 8;
            int frames = (int) (dataSize / bytesPer / channels);
            byte[] data = new byte[frames * bytesPer * channels];
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                file.seek(dataOffset);
                file.readFully(data);
            } catch (IOException e) {
                return null;
            }
            float[][] samples = new float[channels][frames];
            int p = 0;
            for (int f = 0; f < frames; f++) {
                for (int c = 0; c < channels; c++) {
                    float v;
                    if (bits == 8) {
                        v = ((data[p] & 0xff) - 128) / 128f;
                    } else {
                        int s = 0;
                        for (int k = 0; k < bytesPer; k++) {
                            s |= (data[p + k] & 0xff) << (8 * k);
                        }
                        s <<= 32 - bits;
                        v = s / 2147483648f;
                    }
                    samples[c][f] = v;
                    p += bytesPer;
                }
            }
            return toWorkingFormat(samples, rate);
        }
    }
}

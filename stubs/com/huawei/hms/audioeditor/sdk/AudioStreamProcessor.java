// Stand-in of the audio SDK's base of the stream processors (HAEChangeVoiceStream,
// HAEEqualizerStream). It keeps the caller's PCM format (setFormat) and, when that differs from the
// engine's (stereo 16-bit at the target rate), converts each buffer before processData and back in
// convertOutput (linear resampling, mono <-> stereo). release reports the ability to analytics.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventAudioAbility;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public abstract class AudioStreamProcessor {
    protected String abilityName;

    protected EventAudioAbilityInfo eventInfo;

    /** Length of one processing frame in ms, and in bytes (default: 40 ms at 48 kHz stereo 16-bit). */
    protected int frameDuration = 40;

    protected int frameSize = 7680;

    protected boolean enabled;

    protected boolean needsConversion;

    private int channels = 2;

    private int sampleRate;

    private int targetRate;

    abstract byte[] processData(byte[] pcmData);

    /**
     * The caller's format: 1 or 2 channels, 16 bits, a positive rate; else 2008. The engine works
     * on stereo 16-bit PCM at targetRate.
     */
    protected int setFormat(int channel, int rate, int bits, int target) {
        if ((channel != 1 && channel != 2) || bits != 16 || rate <= 0) {
            return 2008;
        }
        channels = channel;
        sampleRate = rate;
        targetRate = target;
        needsConversion = channel != 2 || rate != target;
        return 0;
    }

    /** Buffers that processData leaves as they came (converted) go back to the caller unchanged. */
    protected byte[] handlePcmData(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        byte[] in = needsConversion ? convert(bytes, channels, sampleRate, 2, targetRate) : bytes;
        byte[] out = processData(in);
        return out == in && in != bytes ? bytes : out;
    }

    protected byte[] convertOutput(byte[] data) {
        return convert(data, 2, targetRate, channels, sampleRate);
    }

    private static byte[] convert(byte[] data, int inCh, int inRate, int outCh, int outRate) {
        ShortBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int inFrames = in.remaining() / inCh;
        int outFrames = inFrames == 0 ? 0 : (int) ((long) inFrames * outRate / inRate);
        ByteBuffer out = ByteBuffer.allocate(outFrames * outCh * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int f = 0; f < outFrames; f++) {
            double pos = (double) f * inRate / outRate;
            int i0 = (int) pos;
            int i1 = Math.min(i0 + 1, inFrames - 1);
            for (int c = 0; c < outCh; c++) {
                double v0 = sample(in, i0, inCh, outCh, c);
                out.putShort((short) Math.round(v0 + (sample(in, i1, inCh, outCh, c) - v0) * (pos - i0)));
            }
        }
        return out.array();
    }

    /** Channel c of one frame: mono feeds both channels, stereo to mono is the mean. */
    private static double sample(ShortBuffer in, int frame, int inCh, int outCh, int c) {
        if (inCh == 1) {
            return in.get(frame);
        }
        return outCh == 2 ? in.get(frame * 2 + c) : (in.get(frame * 2) + in.get(frame * 2 + 1)) / 2.0;
    }

    public void release() {
        if (eventInfo != null) {
            eventInfo.setResultDetail("0");
            HianalyticsEventAudioAbility.postEvent(eventInfo, abilityName, "stream");
        }
    }
}

// Stand-in of the audio SDK's sound-field engine (SoundGround), whose native DSP is not in the
// project. Not rebuilt: it does the plainest real 10-band equalizer, one peaking biquad per band
// (31 Hz .. 16 kHz, Q 1.4, gains in dB from RequestParas: sEQLGain on the left, sEQRGain on the
// right channel) on interleaved stereo 16-bit PCM.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.content.res.AssetManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundGround {
    private static final double[] BANDS = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    private final int sampleRate;

    /** Per channel and band: b0, b1, b2, a1, a2. */
    private double[][] coef;

    /** Per channel and band: x1, x2, y1, y2. */
    private final double[][] state = new double[20][4];

    /** The stream equalizer's engine, at 48 kHz (the assets hold no tables this stand-in needs). */
    public SoundGround(AssetManager assets, RequestParas paras) {
        this(paras, 48000);
    }

    public SoundGround(RequestParas paras, int sampleRate) {
        this.sampleRate = sampleRate;
        updateParams(paras);
    }

    public void updateParams(RequestParas paras) {
        double[][] next = new double[20][];
        for (int ch = 0; ch < 2; ch++) {
            int[] gains = ch == 0 ? paras.getsEQLGain() : paras.getsEQRGain();
            for (int b = 0; b < BANDS.length; b++) {
                next[ch * 10 + b] = peaking(BANDS[b], gains == null ? 0 : gains[b]);
            }
        }
        coef = next;
    }

    private double[] peaking(double freq, double gainDb) {
        double a = Math.pow(10, gainDb / 40);
        double w = 2 * Math.PI * Math.min(freq, sampleRate * 0.45) / sampleRate;
        double alpha = Math.sin(w) / (2 * 1.4);
        double a0 = 1 + alpha / a;
        return new double[] {(1 + alpha * a) / a0, -2 * Math.cos(w) / a0, (1 - alpha * a) / a0,
            -2 * Math.cos(w) / a0, (1 - alpha / a) / a0};
    }

    /** Interleaved stereo samples, filtered in place. */
    public short[] process(short[] pcm) {
        for (int i = 0; i < pcm.length; i++) {
            double x = pcm[i];
            for (int b = 0; b < BANDS.length; b++) {
                int k = (i % 2) * 10 + b;
                double[] c = coef[k];
                double[] s = state[k];
                double y = c[0] * x + c[1] * s[0] + c[2] * s[1] - c[3] * s[2] - c[4] * s[3];
                s[1] = s[0];
                s[0] = x;
                s[3] = s[2];
                s[2] = y;
                x = y;
            }
            pcm[i] = (short) Math.max(-32768, Math.min(32767, Math.round(x)));
        }
        return pcm;
    }

    /** One frame of little-endian 16-bit PCM, as a new array. */
    public byte[] processPcm(byte[] pcm) {
        short[] samples = new short[pcm.length / 2];
        ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        byte[] out = new byte[samples.length * 2];
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(process(samples));
        return out;
    }

    public void release() {
    }
}

// Part of the materials / separation cloud stand-ins (see MaterialsCloudDataManager): writes the
// 44.1 kHz stereo 16-bit WAV files that they hand out.
package com.huawei.hms.audioeditor.sdk.materials.network;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class StandInWav {
    static final int SAMPLE_RATE = 44100;

    private StandInWav() {
    }

    /** Interleaved stereo samples to a WAV file; progress (percent) after each quarter. */
    static void write(File file, short[] stereo, Progress progress) throws IOException {
        int dataSize = stereo.length * 2;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(new byte[] {'R', 'I', 'F', 'F'});
            writeInt(out, 36 + dataSize);
            out.write(new byte[] {'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 2);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, SAMPLE_RATE * 4);
            writeShort(out, 4);
            writeShort(out, 16);
            out.write(new byte[] {'d', 'a', 't', 'a'});
            writeInt(out, dataSize);
            int quarter = Math.max(1, stereo.length / 4);
            for (int i = 0; i < stereo.length; i++) {
                writeShort(out, stereo[i]);
                if (progress != null && (i + 1) % quarter == 0 && (i + 1) / quarter < 4) {
                    progress.onProgress((i + 1) / quarter * 25);
                }
            }
        }
        if (progress != null) {
            progress.onProgress(100);
        }
    }

    interface Progress {
        void onProgress(int percent);
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
    }
}

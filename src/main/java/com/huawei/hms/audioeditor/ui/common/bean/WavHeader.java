/*
 * The caller fills the public fields, and getHeaderBytes lays them out in WAV order: the RIFF tag
 * and size, the WAVE and fmt tags, the format fields, then the data tag and size. Nothing is
 * computed or checked here. For example, byteRate must already be sampleRate × channels ×
 * bitsPerSample / 8, which is 176400 for 44100 Hz, stereo, 16 bit.
 */
package com.huawei.hms.audioeditor.ui.common.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The 44-byte header of a PCM WAV file (RIFF, fmt and data chunk heads), written little-endian.
 */
public class WavHeader {
    public int riffSize;

    public int fmtChunkSize;

    public short audioFormat;

    public short channels;

    public int sampleRate;

    public int byteRate;

    public short blockAlign;

    public short bitsPerSample;

    /**
     * Byte count of the sample data after the header. By the WAV layout, riffSize is dataSize +
     * 36.
     */
    public int dataSize;

    /**
     * The header's 44 bytes.
     *
     * @return the header
     * @throws IOException if it cannot be written
     */
    public byte[] getHeaderBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(44);
        out.write(new byte[] {'R', 'I', 'F', 'F'});
        writeInt(out, riffSize);
        out.write(new byte[] {'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        writeInt(out, fmtChunkSize);
        writeShort(out, audioFormat);
        writeShort(out, channels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, blockAlign);
        writeShort(out, bitsPerSample);
        out.write(new byte[] {'d', 'a', 't', 'a'});
        writeInt(out, dataSize);
        out.flush();
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        // ByteArrayOutputStream.write keeps only the low 8 bits, so the shifts by 0, 8, 16 and 24
        // emit the least significant byte first: 0x12345678 gives 78 56 34 12.
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, short value) {
        // Same little-endian order for two bytes. The short widens to int with its sign, but each
        // write keeps only the low 8 bits.
        out.write(value);
        out.write(value >> 8);
    }
}

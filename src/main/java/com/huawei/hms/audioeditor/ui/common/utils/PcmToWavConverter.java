package com.huawei.hms.audioeditor.ui.common.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PCM File convert to WAV
 *
 */
public class PcmToWavConverter {
    private static final String tag = "c";

    /**
     * Writes a 44-byte header and then copies the PCM bytes unchanged. mNumberOfChannels and
     * mBitsPerSample are AudioFormat channel-mask and encoding constants, not counts. IO errors
     * return an empty string and keep the source PCM.
     */
    public static String convertPcmToWav(String sourcePcmPath, String targetWavPath, int mSampleRate,
                                         int mNumberOfChannels, int mBitsPerSample) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;

        // This size only sets the read chunk: twice the recorder minimum.
        int minBufferSize =
                AudioRecord.getMinBufferSize(mSampleRate, mNumberOfChannels, mBitsPerSample) * 2;
        long pcmFileSize = 0;
        long pcmPayloadSize = 0;
        int byteRate;
        int channels = mNumberOfChannels == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;

        // Any existing target is removed before it is opened for writing.
        FileUtils.deleteFile(targetWavPath);
        try {
            byte[] buffer = new byte[minBufferSize];

            fileInputStream = new FileInputStream(sourcePcmPath);
            fileOutputStream = new FileOutputStream(targetWavPath);

            pcmFileSize = fileInputStream.getChannel().size();
            // RIFF chunk size is the data size plus the 36 header bytes after the size field (44 -
            // 8). Example: 32000 PCM bytes give 32036.
            pcmPayloadSize = pcmFileSize + 36;

            if (mBitsPerSample == AudioFormat.ENCODING_PCM_16BIT) {

                // Computed for the channel count. Example: 16-bit mono at 44100 Hz gives 88200 bytes
                // per second.
                byteRate = 16 * mSampleRate * channels / 8;

            } else if (mBitsPerSample == AudioFormat.ENCODING_PCM_8BIT) {
                byteRate = 8 * mSampleRate * channels / 8;
            } else {
                // The finally block still closes both streams. The source is not deleted, and the
                // target exists but is empty.
                return "";
            }

            // The channel count written to the header follows mNumberOfChannels (mono or stereo).
            writeWavHeader(fileOutputStream, pcmFileSize, pcmPayloadSize, mSampleRate, channels, byteRate,
                    mNumberOfChannels, mBitsPerSample);

            int readLength;
            while ((readLength = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, readLength);
            }

        } catch (FileNotFoundException e) {
            // Conversion errors are logged; the source file is kept
            SmartLog.e(tag, e.getMessage());
            return "";
        } catch (IOException e) {
            // Conversion errors are logged; the source file is kept
            SmartLog.e(tag, e.getMessage());
            return "";
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                SmartLog.e(tag, e.getMessage());
            }
        }
        // Runs only after the WAV has been written completely.
        FileUtils.deleteFile(sourcePcmPath);
        return targetWavPath;
    }

    /**
     * Writes the 44-byte WAV header
     *
     * @param fos WAV file fos output
     * @param pcmFileSize Original pcm file size
     * @param pcmPayloadSize WAV file content size
     * @param mSampleRate Sampling Rate
     * @param mChannels The number of channels
     * @param mByteRate byte rate = (Sample Rate*BitsPerSample*Channels)/8
     * @param mNumberOfChannels The channel configuration
     * @param mBitsPerSample The audio encoding format
     *
     * @throws IOException IO
     */
    private static void writeWavHeader(FileOutputStream fos, long pcmFileSize, long pcmPayloadSize, long mSampleRate,
            int mChannels, long mByteRate, int mNumberOfChannels, int mBitsPerSample) throws IOException {
        byte[] wavFileHeader = new byte[44];
        int mblockAlign;
        // RIFF
        wavFileHeader[0] = 'R';
        wavFileHeader[1] = 'I';
        wavFileHeader[2] = 'F';
        wavFileHeader[3] = 'F';

        // Sizes are stored little-endian in 32 bits; only the low 32 bits of the long are kept.
        wavFileHeader[4] = (byte) (pcmPayloadSize & 0xff);
        wavFileHeader[5] = (byte) ((pcmPayloadSize >> 8) & 0xff);
        wavFileHeader[6] = (byte) ((pcmPayloadSize >> 16) & 0xff);
        wavFileHeader[7] = (byte) ((pcmPayloadSize >> 24) & 0xff);
        wavFileHeader[8] = 'W';
        wavFileHeader[9] = 'A';
        wavFileHeader[10] = 'V';
        wavFileHeader[11] = 'E';

        wavFileHeader[12] = 'f';
        wavFileHeader[13] = 'm';
        wavFileHeader[14] = 't';
        wavFileHeader[15] = ' ';

        // fmt chunk size 16, followed by audio format 1 (PCM).
        wavFileHeader[16] = 16;
        wavFileHeader[17] = 0;
        wavFileHeader[18] = 0;
        wavFileHeader[19] = 0;

        wavFileHeader[20] = 1;
        wavFileHeader[21] = 0;
        wavFileHeader[22] = (byte) (mChannels);
        wavFileHeader[23] = 0;
        wavFileHeader[24] = (byte) (mSampleRate & 0xff);
        wavFileHeader[25] = (byte) ((mSampleRate >> 8) & 0xff);
        wavFileHeader[26] = (byte) ((mSampleRate >> 16) & 0xff);
        wavFileHeader[27] = (byte) ((mSampleRate >> 24) & 0xff);
        wavFileHeader[28] = (byte) (mByteRate & 0xff);
        wavFileHeader[29] = (byte) ((mByteRate >> 8) & 0xff);
        wavFileHeader[30] = (byte) ((mByteRate >> 16) & 0xff);
        wavFileHeader[31] = (byte) ((mByteRate >> 24) & 0xff);
        // block align
        if (mNumberOfChannels == AudioFormat.CHANNEL_IN_MONO) {
            mblockAlign = 1;
        } else {
            mblockAlign = 2;
        }
        // Bytes 32 and 34 stay 0 for other encodings; convertPcmToWav returns before calling this
        // in that case.
        if (mBitsPerSample == AudioFormat.ENCODING_PCM_16BIT) {
            wavFileHeader[32] = (byte) ((mblockAlign * 16) / 8);
        } else if (mBitsPerSample == AudioFormat.ENCODING_PCM_8BIT) {
            wavFileHeader[32] = (byte) ((mblockAlign * 8) / 8);
        }
        wavFileHeader[33] = 0;
        if (mBitsPerSample == AudioFormat.ENCODING_PCM_16BIT) {
            wavFileHeader[34] = 16;
        } else if (mBitsPerSample == AudioFormat.ENCODING_PCM_8BIT) {
            wavFileHeader[34] = 8;
        }
        wavFileHeader[35] = 0;
        wavFileHeader[36] = 'd';
        wavFileHeader[37] = 'a';
        wavFileHeader[38] = 't';
        wavFileHeader[39] = 'a';
        wavFileHeader[40] = (byte) (pcmFileSize & 0xff);
        wavFileHeader[41] = (byte) ((pcmFileSize >> 8) & 0xff);
        wavFileHeader[42] = (byte) ((pcmFileSize >> 16) & 0xff);
        wavFileHeader[43] = (byte) ((pcmFileSize >> 24) & 0xff);

        fos.write(wavFileHeader, 0, 44);
    }
}

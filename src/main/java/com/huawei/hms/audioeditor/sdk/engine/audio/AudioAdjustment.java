/*
 * Changes audio speed through a native library and regroups the output into fixed 7056-byte PCM
 * frames. The constructor gets a native handle from the speed parameters. Each process call turns
 * one input frame into 16-bit samples, runs the native adjustment, and appends the output to a
 * carry buffer; every time that buffer fills, a full frame is queued. Leftover bytes stay in the
 * carry buffer between calls, and process returns at most one queued frame per call, so further
 * calls drain the rest. release frees the native handle and must come last.
 */
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.report.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioAdjustment {

    /**
     * Number of bytes already written into mFortyMsBytes; between calls it stays below
     * mSizeOfFortyMs, and the partial block waits for later input.
     */
    private int mIncreaseSizeOfmFortyMsBytes = 0;

    /**
     * Size in bytes of every emitted frame.
     */
    private int mSizeOfFortyMs = 7056;

    /**
     * Carry buffer that collects output bytes until a full block is ready.
     */
    private byte[] mFortyMsBytes = new byte[mSizeOfFortyMs];

    /**
     * Completed frames waiting to be returned by process, oldest first.
     */
    private LinkedBlockingQueue<AudioFrame> mQueue = new LinkedBlockingQueue<>();

    private AudioSpeedParameters mAudioSpeedParameters;

    private PcmConverter mPcmConverter;

    /**
     * Opaque native handle from generateHandle; it is passed to every native call and freed by
     * closeHandle.
     */
    private long mHandle;
    static {
        // Loads the native library when the class initializes, before any native method can run.
        System.loadLibrary("AudioAdjustmentJniDiffVideo");
    }

    public AudioAdjustment(AudioSpeedParameters audioAdjustBean) {
        // init runs first so the native handle exists before any processing; the parameters are
        // kept to size output buffers.
        init(audioAdjustBean);
        mPcmConverter = new PcmConverter();
        mAudioSpeedParameters = audioAdjustBean;
    }

    @KeepOriginal
    private native long generateHandle(AudioSpeedParameters audioAdjustBean);

    @KeepOriginal
    private native int ajustAudio(long mHandle, short[] shorts, int i, short[] outPcmS);

    @KeepOriginal
    private native int closeHandle(long mHandle);

    /**
     * Takes the oldest queued frame, if there is one, and wraps it alone in a new package; returns
     * null when nothing is queued.
     */
    private AudioPackage pollAudioPackage() {
        if (mQueue.size()!=0){
            List<AudioFrame> mAudioFrameList = new ArrayList<>();
            AudioFrame audioFrame = mQueue.poll();
            mAudioFrameList.add(audioFrame);
            AudioPackage mAudioPackage = new AudioPackage();
            mAudioPackage.setAudioFrames(mAudioFrameList);
            return mAudioPackage;
        } else {
            return null;
        }
    }

    /**
     * Only the first frame of the package is read. Returns null when the package, that frame or
     * its PCM data is null, or when no queued frame is available.
     */
    public AudioPackage process(AudioPackage audioPackage) {
        if (audioPackage == null) {
            SmartLog.e("AudioAdjustment", "swsApply audioPackage == null");
            return null;
        }
        AudioFrame audioFrame = audioPackage.getAudioFrames().get(0);
        if (audioFrame == null) {
            return null;
        }
        byte[] pcmData = audioFrame.getPcmData();
        long timeStamp = audioFrame.getTimestamp();
        int sampleRate = audioFrame.getSampleRate();
        if (pcmData != null) {
            ErrorReporter.appendAndLog(ErrorReporter.newBuilder("pcmData length is "), pcmData.length, "AudioAdjustment");
            short[] shorts = mPcmConverter.bytesToShorts(pcmData);
            // Output capacity is twice the input sample count divided by speed: 1000 samples at
            // speed 2.0 give 1000 slots, and at 0.5 give 4000.
            int mLengthOutBuffer = (int) (shorts.length * 2 / mAudioSpeedParameters.getSpeed());
            short[] shortsOutBuffer = new short[mLengthOutBuffer];
            final int sizeOutBuffer = shortsOutBuffer.length;
            int bytesReceived = ajustAudio(mHandle, shorts, shorts.length, shortsOutBuffer);
            if (bytesReceived > sizeOutBuffer) {
                SmartLog.e("AudioAdjustment", "bytesReceived > sizeOutBuffer");
            }
            // Trims the buffer to the count the native call reported.
            short[] shortsOutBufferResize = Arrays.copyOf(shortsOutBuffer, bytesReceived);
            ErrorReporter.appendAndLog(new StringBuilder().append("input length  is ").append(sizeOutBuffer)
                    .append(", output length is "), shortsOutBufferResize.length, "AudioAdjustment");
            //convert shorts into the byte which can store audio
            byte[] byteTemp = mPcmConverter.shortsToBytes(shortsOutBufferResize);

            // Offset into byteTemp of the bytes consumed so far.
            int increaseSizeOfByteTemp = 0;
            if (byteTemp.length > mSizeOfFortyMs) {
                ErrorReporter.appendAndLog(ErrorReporter.newBuilder("byteTemp.length > mSizeOfFortyMs, byteTemp.length is ")
                        .append(byteTemp.length).append(" mIncreaseSizeOfmFortyMsBytes is "), mIncreaseSizeOfmFortyMsBytes, "AudioAdjustment");

                //cover N 40MS's length.
                int restBytes = byteTemp.length;

                // Completes the pending partial block first, emits it and resets the count, so new
                // whole blocks start on a clean buffer.
                if (mIncreaseSizeOfmFortyMsBytes > 0) {
                    // first fill up the partly filled 40 ms buffer
                    System.arraycopy(byteTemp, 0, mFortyMsBytes, mIncreaseSizeOfmFortyMsBytes, mFortyMsBytes.length - mIncreaseSizeOfmFortyMsBytes);
                    increaseSizeOfByteTemp = increaseSizeOfByteTemp + mFortyMsBytes.length - mIncreaseSizeOfmFortyMsBytes;
                    pcmDataData(mQueue, timeStamp, mFortyMsBytes, sampleRate);
                    restBytes = byteTemp.length - increaseSizeOfByteTemp;
                    mFortyMsBytes = new byte[mSizeOfFortyMs];
                    mIncreaseSizeOfmFortyMsBytes = 0;
                }
                // Trace: with 1000 pending and 20000 new bytes, 6056 complete the pending block,
                // 13944 remain, 13944 / 7056 gives one more block, and 6888 bytes carry over.
                int countOfFortyMs = restBytes / mSizeOfFortyMs;
                SmartLog.d("AudioAdjustment", "countOfFortyMs is " + countOfFortyMs);
                for (int i = 0; i < countOfFortyMs; i++) {
                    // Stops the loop if every byte has already been consumed.
                    if (increaseSizeOfByteTemp == byteTemp.length) {
                        SmartLog.e("AudioAdjustment", "increaseSizeOfByteTemp == byteTemp.length");
                        break;
                    }
                    System.arraycopy(byteTemp, increaseSizeOfByteTemp, mFortyMsBytes, 0, mSizeOfFortyMs);
                    pcmDataData(mQueue, timeStamp, mFortyMsBytes, sampleRate);
                    // A new array is allocated after each emit, so the array handed to the queued
                    // frame is not written again here.
                    mFortyMsBytes = new byte[mSizeOfFortyMs];
                    increaseSizeOfByteTemp = increaseSizeOfByteTemp + mSizeOfFortyMs;
                }

                // The remainder, smaller than one block, becomes the new partial block.
                int restOfBytes = byteTemp.length - increaseSizeOfByteTemp;
                mIncreaseSizeOfmFortyMsBytes = restOfBytes;
                if (restOfBytes > 0) {
                    System.arraycopy(byteTemp, increaseSizeOfByteTemp, mFortyMsBytes, 0, restOfBytes);
                }
            } else {
                ErrorReporter.appendAndLog(ErrorReporter.newBuilder("mIncreaseSizeOfmFortyMsBytes is ")
                        .append(mIncreaseSizeOfmFortyMsBytes).append(",byteTemp.length is "), byteTemp.length, "AudioAdjustment");
                // Input no larger than one block either fits with room to spare, fills the partial
                // block exactly, or overflows it.
                if (mFortyMsBytes.length - mIncreaseSizeOfmFortyMsBytes > byteTemp.length) {
                    System.arraycopy(byteTemp, 0, mFortyMsBytes, mIncreaseSizeOfmFortyMsBytes, byteTemp.length);
                    mIncreaseSizeOfmFortyMsBytes = mIncreaseSizeOfmFortyMsBytes + byteTemp.length;
                } else if (mFortyMsBytes.length - mIncreaseSizeOfmFortyMsBytes == byteTemp.length) {
                    System.arraycopy(byteTemp, 0, mFortyMsBytes, mIncreaseSizeOfmFortyMsBytes, byteTemp.length);
                    mIncreaseSizeOfmFortyMsBytes += byteTemp.length;
                    pcmDataData(mQueue, timeStamp, mFortyMsBytes, sampleRate);
                    mFortyMsBytes = new byte[mSizeOfFortyMs];
                    mIncreaseSizeOfmFortyMsBytes = 0;
                    ErrorReporter.appendAndLog(ErrorReporter.newBuilder("one assembled 40 Ms bytes ,mIncreaseSizeOfmFortyMsBytes:"),
                            mIncreaseSizeOfmFortyMsBytes, "AudioAdjustment");
                } else {
                    // Overflow fills the rest, emits, and carries the tail: 5000 pending plus 3000
                    // new gives 2056 to finish the block and 944 carried.
                    int restBytesOf40 = mFortyMsBytes.length - mIncreaseSizeOfmFortyMsBytes;
                    SmartLog.d("AudioAdjustment", "restBytesOf40 is " + restBytesOf40);
                    System.arraycopy(byteTemp, 0, mFortyMsBytes, mIncreaseSizeOfmFortyMsBytes, restBytesOf40);
                    pcmDataData(mQueue, timeStamp, mFortyMsBytes, sampleRate);
                    mFortyMsBytes = new byte[mSizeOfFortyMs];
                    System.arraycopy(byteTemp, restBytesOf40, mFortyMsBytes, 0, byteTemp.length - restBytesOf40);
                    mIncreaseSizeOfmFortyMsBytes = byteTemp.length - restBytesOf40;
                }
            }
        } else {
            SmartLog.e("AudioAdjustment", "pcmData == null");
            return null;
        }
        // Every frame emitted in this call carries the input frame's timestamp and sample rate;
        // only the oldest queued frame is returned now.
        return pollAudioPackage();
    }

    /**
     * Queues one 16 bit stereo frame.
     * final long presentationTimeUs,timestamp
     * int samplerate,1s 's sample
     */
    private void pcmDataData(final LinkedBlockingQueue<AudioFrame> mBuffers, final long presentationTimeUs, byte[] pcmData, int samplerate) {
        // The given array goes straight into the frame, which is why callers allocate a new buffer
        // after each call.
        AudioFrame audioFrame = new AudioFrame(presentationTimeUs, pcmData, 16, 2, samplerate);
        mBuffers.add(audioFrame);
    }

    /**
     * Frees the native handle and drops the converter; process would then fail on the null
     * converter, so no call should follow.
     */
    public void release() {
        closeHandle(mHandle);
        mPcmConverter = null;
    }

    @KeepOriginal
    public void init(AudioSpeedParameters parameters) {
        // Each call stores a new native handle built from the given parameters in mHandle.
        mHandle = generateHandle(parameters);
    }
}

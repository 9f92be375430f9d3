/*
 * Runs a native voice filter that turns one input frame into two separate output frames in a
 * single package. The constructor creates two sample converters from the same SampleConvertParams
 * (16-bit signed format, 16000, 2) and a native handle. swsApply converts the input to samples and
 * has the native code fill two half-length arrays. It then widens each array to two channels and
 * passes the two-frame package through both converters in turn. release frees the native handle
 * and both converters.
 */
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.List;

@KeepOriginal
class VoiceFilter {
    private String TAG = "VoiceFilter";


    /**
     * The filter's handle;
     */
    private long handle;

    /**
     * Converter one handles input conversion, byte and short conversion, channel widening and the
     * first package pass; converter two only does the second package pass.
     */
    private AudioSampleConverter mAudioSampleConvertOne = null;
    private AudioSampleConverter mAudioSampleConvertTwo = null;

    /**
     * init the jni code,and we load so file;
     *
     */
    static {
        System.loadLibrary("VoiceFilterJni");
    }

    private native  long voiceFilterInit();

    /**
     * apply the voice filter;
     */
    private native int voiceFilterApply(long m_Handle, short[] pcmData,short[] pcmData2,short[] pcmData3, int lengthPcmData,int trans);

    private native  void voiceFilterClose(long m_Handle);


    /**
     * Creates the filter and its sample converters;
     */
    public VoiceFilter() {
        SmartLog.d("VoiceFilter","VoiceFilter()");

        SampleConvertParams mBeforeParams = new SampleConvertParams(SampleFormat.HMC_SAMPLE_FMT_S16,16000,2);
        mAudioSampleConvertOne = new AudioSampleConverter(mBeforeParams);
        mAudioSampleConvertTwo = new AudioSampleConverter(mBeforeParams);
        handle = voiceFilterInit();
    }

    /**
     * release the native filter and the sample converters;
     */
    public synchronized void release(){
        // Must follow all swsApply calls, since both converters are released along with the native
        // handle.
        voiceFilterClose(handle);
        mAudioSampleConvertOne.release();
        mAudioSampleConvertTwo.release();
    }


    /**
     * Reads only the first frame, for its metadata, while the whole package goes to the converter.
     * Returns null if the package, its first frame or the converted bytes are null.
     */
    public AudioPackage swsApply(AudioPackage audioPackage) {
        if (audioPackage == null){
            SmartLog.e(TAG, "swsApply audioPackage == null");
            return null;
        }
        AudioFrame audioFrame = audioPackage.getAudioFrames().get(0);

        if (audioFrame == null){
            SmartLog.e(TAG, "swsApply audioFrameObject == null");
            return null;
        }

        byte[] convertToDestSample = mAudioSampleConvertOne.convertToBytes(audioPackage);
        if (convertToDestSample != null) {
            short[] shortBefore = mAudioSampleConvertOne.bytesToShorts(convertToDestSample);
            // Each output holds half the converted samples: 3200 samples in give two 1600-sample
            // arrays of 3200 bytes each, widened to 6400-byte two-channel frames.
            short[] shortOuterLeft = new short[shortBefore.length/2];
            short[] shortOuterRight = new short[shortBefore.length/2];
            swsApply(shortBefore, shortOuterLeft, shortOuterRight,shortBefore.length,2);
            byte[] byteLeft = mAudioSampleConvertOne.shortsToBytes(shortOuterLeft);
            byte[] byteRight = mAudioSampleConvertOne.shortsToBytes(shortOuterRight);
            // Both output frames are copies of the input frame, so they keep its metadata and only
            // their PCM is replaced.
            AudioFrame mAudioFrameTemp = audioFrame.copy();
             byte[] mAudioFrame = new byte[byteLeft.length*2];
             mAudioSampleConvertOne.convertChannels(1,byteLeft,byteLeft.length,mAudioFrame,16);
            byte[] mAudioFrameTwo = new byte[byteRight.length*2];
            // byteLeft.length equals byteRight.length, since both halves are allocated at the same
            // size.
            mAudioSampleConvertOne.convertChannels(1,byteRight,byteLeft.length,mAudioFrameTwo,16);

            mAudioFrameTemp.setPcmData(mAudioFrame);
             AudioFrame mAudioFrameTempTwo = audioFrame.copy();
            mAudioFrameTempTwo.setPcmData(mAudioFrameTwo);
            List<AudioFrame> list = new ArrayList<>();
            list.add(mAudioFrameTemp);
            list.add(mAudioFrameTempTwo);
            AudioPackage mAudioPackage = new AudioPackage();
            mAudioPackage.setAudioFrames(list);
            // The package goes through converter one with index 0, then converter two with index
            // 1; each call's result replaces the package.
            mAudioPackage = mAudioSampleConvertOne.convertPackage(mAudioPackage,0);
            mAudioPackage = mAudioSampleConvertTwo.convertPackage(mAudioPackage,1);
            return mAudioPackage;
        }else {
            SmartLog.e(TAG, "convertToDestSample.length is null");
            return null;
        }
    }
    /**
     * apply the work;
     */
    public void swsApply(short[] convertToDestSample, short[] byteLeft, short[] byteRight,int lengthPcmData,int trans) {

        // Passes the arrays straight to the native filter together with this instance's handle.
        voiceFilterApply(handle,convertToDestSample,byteLeft,byteRight,lengthPcmData,trans);
    }
}

// Stand-in of the audio SDK's base of HAEEqualizerFile: keeps the RequestParas it is given and runs
// the file (AudioFileProcessor) through the SoundGround stand-in at 44.1 kHz.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.content.Context;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;

public abstract class AudioFileEqualizer extends AudioFileProcessor {
    protected RequestParas requestParas;

    private SoundGround soundGround;

    protected void setRequestParas(RequestParas requestParas) {
        this.requestParas = requestParas;
    }

    protected void processEqualizerFile(Context context, String inPath, String outPath, String outFileName,
        ChangeSoundCallback callback) {
        soundGround = new SoundGround(requestParas, AudioDecoder.SAMPLE_RATE);
        processAudioFile(context, inPath, outPath, outFileName, callback);
    }

    @Override
    protected AudioPackage applyEffect(AudioPackage audioPackage) {
        for (short[] pcm : audioPackage.getAudioList()) {
            soundGround.process(pcm);
        }
        return audioPackage;
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        soundGround = null;
    }
}

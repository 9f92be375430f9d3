// Stand-in of the audio SDK's ChangeSoundCallback: the listener of a file run of HAEChangeVoiceFile /
// HAEEqualizerFile (AudioFileProcessor). Its methods are called on the run's worker thread.
package com.huawei.hms.audioeditor.sdk;

public interface ChangeSoundCallback {
    /**
     * @param outAudioPath absolute path of the written WAV file
     */
    void onSuccess(String outAudioPath);

    /**
     * @param progress 0..100
     */
    void onProgress(int progress);

    /**
     * @param errCode 1006 output file exists, 2002 output dir not writable, 2003 input missing or
     *                not decodable, 2008 invalid parameters, 8006 output cannot be written
     */
    void onFail(int errCode);

    void onCancel();
}

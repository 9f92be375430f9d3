// Stand-in for the Huawei Audio Editor Kit's AudioExtractCallBack, which no registry serves: the
// listener of HAEAudioExpansion.extractAudio. Its methods are called on the main thread.
package com.huawei.hms.audioeditor.sdk;

public interface AudioExtractCallBack {
    /**
     * @param outputPath absolute path of the written audio file
     */
    void onSuccess(String outputPath);

    /**
     * @param progress 0..100
     */
    void onProgress(int progress);

    /**
     * @param errCode 1005 no output dir, 1006 output file exists, 2002 output not writable,
     *                2003 input missing or empty, 2004 bad file name, 4003 input is not an MP4
     *                with an audio track, 8006 output dir cannot be made
     */
    void onFail(int errCode);

    void onCancel();
}

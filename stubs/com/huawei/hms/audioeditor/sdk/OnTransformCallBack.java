// Stand-in of the audio SDK's engine: progress of a file conversion (WaveformManager's decode).
package com.huawei.hms.audioeditor.sdk;

public interface OnTransformCallBack {
    void onProgress(int progress);

    void onSuccess(String outPath);

    void onFail(int errorCode);

    void onCancel();
}

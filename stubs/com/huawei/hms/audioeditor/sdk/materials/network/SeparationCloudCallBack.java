// Stand-in for the audio SDK's separation callback (AudioSeparationImpl.getInstruments' answer),
// which no registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network;

public interface SeparationCloudCallBack<T> {
    void onFinish(T response);

    void onError(int errorCode);
}

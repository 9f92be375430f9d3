// Stand-in for the audio SDK's cloud request listener, which no registry serves: how the stand-in
// MaterialsCloudDataManager and SeparationCloudDataManager answer.
package com.huawei.hms.audioeditor.sdk.materials.network;

public interface CloudCallBackListener {
    void onFinish(Object response);

    /** Progress of a long request (a download's percent, a separated part). */
    void onUpdate(Object progress);

    void onError(Exception exception);
}

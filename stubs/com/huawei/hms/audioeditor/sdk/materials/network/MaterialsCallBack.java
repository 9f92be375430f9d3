// Stand-in for the audio SDK's materials callback (HAEMaterialsManageFile's answers), which no
// registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network;

public interface MaterialsCallBack<T> {
    void onFinish(T response);

    void onError(int errorCode);
}

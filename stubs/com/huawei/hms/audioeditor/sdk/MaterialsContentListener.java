// Stand-in for the audio SDK's HAEMaterialsManageFile listener of the "Content" request, which the
// first commit lacks: hands the stand-in cloud's answer on to the caller's MaterialsCallBack, and
// errors through HAEMaterialsManageFile.handleError.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;

class MaterialsContentListener implements CloudCallBackListener {
    private final HAEMaterialsManageFile manageFile;

    private final MaterialsCallBack callBack;

    MaterialsContentListener(HAEMaterialsManageFile manageFile, MaterialsCallBack callBack) {
        this.manageFile = manageFile;
        this.callBack = callBack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFinish(Object response) {
        if (callBack != null) {
            callBack.onFinish(response);
        }
    }

    @Override
    public void onUpdate(Object progress) {
    }

    @Override
    public void onError(Exception exception) {
        manageFile.handleError(exception, callBack);
    }
}

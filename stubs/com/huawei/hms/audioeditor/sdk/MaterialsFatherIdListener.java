// Stand-in for the audio SDK's HAEMaterialsManageFile listener of the "FatherId" request, which the
// first commit lacks: hands the stand-in cloud's answer on to the caller's MaterialsCallBack, and
// errors through HAEMaterialsManageFile.handleError.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;

class MaterialsFatherIdListener implements CloudCallBackListener {
    private final HAEMaterialsManageFile manageFile;

    private final MaterialsCallBack callBack;

    MaterialsFatherIdListener(HAEMaterialsManageFile manageFile, MaterialsCallBack callBack) {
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

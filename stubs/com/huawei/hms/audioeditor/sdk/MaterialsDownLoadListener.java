// Stand-in for the audio SDK's HAEMaterialsManageFile listener of the download-URL request, which
// the first commit lacks: hands the URL on unless cancelDownloadTasks came first; errors through
// HAEMaterialsManageFile.handleError.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;

class MaterialsDownLoadListener implements CloudCallBackListener {
    private final HAEMaterialsManageFile manageFile;

    private final MaterialsCallBack callBack;

    MaterialsDownLoadListener(HAEMaterialsManageFile manageFile, MaterialsCallBack callBack) {
        this.manageFile = manageFile;
        this.callBack = callBack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFinish(Object response) {
        if (callBack != null && !manageFile.cancelled) {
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

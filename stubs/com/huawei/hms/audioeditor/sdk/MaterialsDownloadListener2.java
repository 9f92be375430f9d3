// Stand-in for the audio SDK's HAEMaterialsManageFile listener of a download, which the first
// commit lacks: progress, the written file, or the error code (MaterialsException's own code).
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsDownloadCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;

import java.io.File;

class MaterialsDownloadListener2 implements CloudCallBackListener {
    private final HAEMaterialsManageFile manageFile;

    private final MaterialsDownloadCallBack callBack;

    MaterialsDownloadListener2(HAEMaterialsManageFile manageFile, MaterialsDownloadCallBack callBack) {
        this.manageFile = manageFile;
        this.callBack = callBack;
    }

    @Override
    public void onFinish(Object response) {
        if (callBack != null) {
            callBack.onDownloadSuccess((File) response);
        }
    }

    @Override
    public void onUpdate(Object progress) {
        if (callBack != null) {
            callBack.onDownloading((Integer) progress);
        }
    }

    @Override
    public void onError(Exception exception) {
        if (callBack != null) {
            callBack.onDownloadFailed(exception instanceof MaterialsException
                ? ((MaterialsException) exception).getErrorCode() : 4004);
        }
    }
}

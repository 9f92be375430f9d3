// Stand-in for the audio SDK's AudioSeparationImpl listener of the "supported instruments"
// request, which the first commit lacks: the type list on to the caller, errors through
// AudioSeparationImpl.handleSeparationError.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.SeparationCloudCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.separationaudio.SeparationTypeResp;

class SeparationInstrumentCallBack implements CloudCallBackListener {
    private final AudioSeparationImpl separation;

    private final SeparationCloudCallBack callBack;

    SeparationInstrumentCallBack(AudioSeparationImpl separation, SeparationCloudCallBack callBack) {
        this.separation = separation;
        this.callBack = callBack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFinish(Object response) {
        if (callBack != null) {
            callBack.onFinish(((SeparationTypeResp) response).getSupportType());
        }
    }

    @Override
    public void onUpdate(Object progress) {
    }

    @Override
    public void onError(Exception exception) {
        if (callBack != null) {
            if (exception instanceof SeparationException) {
                separation.handleSeparationError((SeparationException) exception, callBack);
            } else {
                callBack.onError(4004);
            }
        }
    }
}

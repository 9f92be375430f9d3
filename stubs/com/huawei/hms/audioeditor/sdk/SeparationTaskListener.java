// Stand-in for the audio SDK's AudioSeparationImpl listener of a separation task, which the first
// commit lacks: moves each part the cloud hands back to outputDir/<fileName>_<instrument><suffix>,
// reports it, and ends the task (its slot in taskCount) on finish or error.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;

import java.io.File;

class SeparationTaskListener implements CloudCallBackListener {
    private final AudioSeparationImpl separation;

    SeparationTaskListener(AudioSeparationImpl separation) {
        this.separation = separation;
    }

    @Override
    public void onUpdate(Object progress) {
        SeparationBean bean = (SeparationBean) progress;
        File target = new File(separation.outputDir,
            separation.fileName + "_" + bean.getInstrument() + AudioSeparationImpl.fileSuffix);
        if (!new File(bean.getOutAudioPath()).renameTo(target)) {
            bean.setStatus(3);
        } else {
            bean.setOutAudioPath(target.getPath());
        }
        separation.resultBeans.add(bean);
        if (separation.callBack != null) {
            separation.callBack.onResult(bean);
        }
    }

    @Override
    public void onFinish(Object response) {
        AudioSeparationImpl.taskCount--;
        if (separation.callBack != null) {
            separation.callBack.onFinish(separation.resultBeans);
        }
    }

    @Override
    public void onError(Exception exception) {
        AudioSeparationImpl.taskCount--;
        if (separation.callBack != null) {
            int code = exception instanceof SeparationException ? ((SeparationException) exception).getErrorCode() : 0;
            separation.callBack.onFail(code == 1001 ? 4005 : 4004);
        }
    }
}

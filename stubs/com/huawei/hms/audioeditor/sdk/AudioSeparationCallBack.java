// Stand-in for the audio SDK's AudioSeparationCallBack (AudioSeparationImpl's answers), which no
// registry serves.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;

import java.util.List;

public interface AudioSeparationCallBack {
    /** One part is done; its file is the bean's getOutAudioPath. */
    void onResult(SeparationBean separationBean);

    void onFinish(List<SeparationBean> separationBeans);

    void onFail(int errorCode);

    void onCancel();
}

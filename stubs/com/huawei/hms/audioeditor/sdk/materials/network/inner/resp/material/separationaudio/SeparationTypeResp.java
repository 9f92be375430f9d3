// Stand-in for the audio SDK's separation-cloud answer "supported instruments", which no registry
// serves.
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.separationaudio;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;

import java.util.List;

public class SeparationTypeResp {
    private final List<SeparationBean> supportType;

    public SeparationTypeResp(List<SeparationBean> supportType) {
        this.supportType = supportType;
    }

    public List<SeparationBean> getSupportType() {
        return supportType;
    }
}

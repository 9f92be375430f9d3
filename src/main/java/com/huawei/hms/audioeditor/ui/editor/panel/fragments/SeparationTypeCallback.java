/*
 * Receives the result of a separation type query for a BaseSeparationPanelFragment and writes
 * straight into its fields. The supported types are filtered by the fragment's separationMode and
 * appended to its separationBeans, then the list is redrawn. The loading indicator is hidden on
 * every outcome: error, null response, null type list and success.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.sdk.materials.network.CloudCallBackListener;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.separationaudio.SeparationTypeResp;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.List;

class SeparationTypeCallback implements CloudCallBackListener {
    final BaseSeparationPanelFragment fragment;

    SeparationTypeCallback(BaseSeparationPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception exception) {
        // Only the exception message is logged; the fragment's list is left as it was.
        SmartLog.e("BaseSeparationPanelFrag", "queryTypeInfo : " + exception.getMessage());
        if (this.fragment.loadingIndicatorView != null) {
            this.fragment.loadingIndicatorView.hide();
        }
    }

    @Override
    public void onFinish(Object object) {
        // The object is cast without a check, so anything other than a SeparationTypeResp (or
        // null) throws ClassCastException.
        SeparationTypeResp typeResp = (SeparationTypeResp) object;
        if (typeResp == null) {
            if (this.fragment.loadingIndicatorView != null) {
                this.fragment.loadingIndicatorView.hide();
            }
            return;
        }
        List<SeparationBean> typeList = typeResp.getSupportType();
        if (typeList == null) {
            if (this.fragment.loadingIndicatorView != null) {
                this.fragment.loadingIndicatorView.hide();
            }
            return;
        }
        // For example, with types vocals, accomp and drums, mode 0 appends vocals and accomp, and
        // any other mode appends only drums. Beans are added to the existing list, which is not
        // cleared here.
        for (SeparationBean bean : typeList) {
            // Mode 0 keeps vocals and accompaniment, any other mode keeps the remaining instruments
            if (this.fragment.separationMode == 0) {
                if ("accomp".equals(bean.getInstrument()) || "vocals".equals(bean.getInstrument())) {
                    this.fragment.separationBeans.add(bean);
                }
            } else if (!"accomp".equals(bean.getInstrument()) && !"vocals".equals(bean.getInstrument())) {
                this.fragment.separationBeans.add(bean);
            }
        }
        // The list is refreshed before the indicator is hidden, so the new items are in place when
        // loading ends.
        this.fragment.refreshSeparationList();
        if (this.fragment.loadingIndicatorView != null) {
            this.fragment.loadingIndicatorView.hide();
        }
    }

    @Override
    public void onUpdate(Object object) {

    }
}

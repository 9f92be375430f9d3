package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.InstrumentAdapter;

class InstrumentSelectionListener implements InstrumentAdapter.InstrumentActionListener {
    final BaseSeparationPanelFragment fragment;

    InstrumentSelectionListener(BaseSeparationPanelFragment baseSeparationPanelFragment) {
        this.fragment = baseSeparationPanelFragment;
    }

    @Override
    public void onInstrumentSelected(SeparationBean separationBean) {
        if (this.fragment.viewModel.isProcessing()) {
            return;
        }
        SmartLog.d("BaseSeparationPanelFrag", separationBean.toString());
        this.fragment.selectInstrument(separationBean.getInstrument());
    }

    @Override
    public void onInstrumentChecked(String str, boolean z) {
        if (z) {
            this.fragment.onDragStart(str);
        } else {
            this.fragment.onDragEnd(str);
        }
    }

    @Override
    public void onSelectAllChanged(boolean z) {
        View view = this.fragment.confirmView;
        if (view != null) {
            view.setEnabled(z);
        }
    }
}

/*
 * Forwards instrument list events from InstrumentAdapter to the owning separation panel fragment.
 * It reads and drives the fragment's viewModel, its instrument selection and its confirm view
 * through package-visible fields.
 */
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
        // Selections are ignored while the view model reports processing, so the chosen instrument
        // stays fixed until that ends.
        if (this.fragment.viewModel.isProcessing()) {
            return;
        }
        SmartLog.d("BaseSeparationPanelFrag", separationBean.toString());
        this.fragment.selectInstrument(separationBean.getInstrument());
    }

    @Override
    public void onInstrumentChecked(String instrument, boolean checked) {
        // A checked instrument goes to onDragStart and an unchecked one to onDragEnd, keyed by the
        // instrument string.
        if (checked) {
            this.fragment.onDragStart(instrument);
        } else {
            this.fragment.onDragEnd(instrument);
        }
    }

    @Override
    public void onSelectAllChanged(boolean selected) {
        // The confirm view follows the select-all state; a fragment whose confirmView is still
        // null is skipped.
        View view = this.fragment.confirmView;
        if (view != null) {
            view.setEnabled(selected);
        }
    }
}

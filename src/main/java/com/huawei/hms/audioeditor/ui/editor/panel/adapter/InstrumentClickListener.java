package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.view.View;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;

/**
 * The instrument rows' taps (the row's position is in the view's tag): the name toggles the
 * instrument's check, and whether any is checked enables the confirm; "use" takes a finished part.
 */
class InstrumentClickListener implements View.OnClickListener {
    private final InstrumentAdapter adapter;

    InstrumentClickListener(InstrumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (adapter.separations == null || position >= adapter.separations.size() || adapter.actionListener == null) {
            return;
        }
        SeparationBean bean = adapter.separations.get(position);
        if (view.getId() == R.id.use) {
            adapter.actionListener.onInstrumentSelected(bean);
            return;
        }
        bean.setChecked(!bean.isChecked());
        adapter.notifyItemChanged(position);
        adapter.actionListener.onInstrumentChecked(bean.getInstrument(), bean.isChecked());
        boolean anyChecked = false;
        for (SeparationBean item : adapter.separations) {
            anyChecked |= item.isChecked();
        }
        adapter.actionListener.onSelectAllChanged(anyChecked);
    }
}

/*
 * Handles a tap on one row of an AiTypeNameRecycleViewAdapter list. It marks the tapped
 * SpeakerSelectionBean as selected and clears every other one, then redraws the list and forwards
 * the tap to the adapter's item click listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

import com.huawei.hms.audioeditor.ui.bean.SpeakerSelectionBean;

class AiTypeClickListener implements View.OnClickListener {
    final int position;

    final AiTypeNameRecycleViewAdapter adapter;

    AiTypeClickListener(final AiTypeNameRecycleViewAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (i == position) {
                ((SpeakerSelectionBean) adapter.items.get(i)).setSelected(true);
            } else {
                ((SpeakerSelectionBean) adapter.items.get(i)).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        // The listener runs after notifyDataSetChanged, so the selection flags are already updated
        // when it is called.
        adapter.itemClickListener.onItemClick(v, position);
    }
}

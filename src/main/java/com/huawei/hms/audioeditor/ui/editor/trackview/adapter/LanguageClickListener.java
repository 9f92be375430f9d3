/*
 * Handles a tap on one language row. It rewrites the adapter's selectionMap so only the tapped
 * index maps to true, refreshes the list, and then reports the tap to the adapter's item click
 * listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

class LanguageClickListener implements View.OnClickListener {
    final int position;

    final LanguageAdapter adapter;

    LanguageClickListener(final LanguageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every index from 0 to languages.size() - 1 gets an entry, so an older true value inside
        // that range is overwritten.
        for (int i = 0; i < adapter.languages.size(); i++) {
            if (i == position) {
                adapter.selectionMap.put(i,true);
            } else {
                adapter.selectionMap.put(i,false);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.itemClickListener.onItemClick(v, position);
    }

}

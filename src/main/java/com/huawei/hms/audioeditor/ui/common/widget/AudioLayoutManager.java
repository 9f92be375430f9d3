package com.huawei.hms.audioeditor.ui.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the editor's lane lists (lanes, lane heads, wave overview): a vertical
 * linear list unless the caller turns it.
 */
public class AudioLayoutManager extends LinearLayoutManager {
    public AudioLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}

/*
 * Failure listener for getHighlight's async task; it reports any exception to the
 * SelectionCallback as a trim-in time of 0.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import tasks.FailureListener;

class SelectionCallbackAdapter implements FailureListener {

    final AIVideoSelectionAnalyzer.SelectionCallback callback;

    SelectionCallbackAdapter(AIVideoSelectionAnalyzer outer,
                             AIVideoSelectionAnalyzer.SelectionCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onResult(0);
    }
}

/*
 * Relays the outcome of one audio conversion back to a WaveformManager. Cancel and failure both
 * release the manager's latch when one is set, then ask it to start the next conversion. Success
 * hands the result string to onConvertSuccess.
 */
package com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail;

import com.huawei.hms.audioeditor.sdk.OnTransformCallBack;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

class ConvertCallback implements OnTransformCallBack {
    ConvertCallback(WaveformManager manager1) {
        manager = manager1;
    }

    final WaveformManager manager;
    @Override
    public void onCancel() {
        SmartLog.i("ThumbnailManager", "convert cancelled " + manager.currentConvertingFile);
        if (manager.latch != null) {
            manager.latch.countDown();
        }
        manager.convertNext();
    }

    @Override
    public void onFail(int i) {
        SmartLog.e("ThumbnailManager", "convert failed " + manager.currentConvertingFile);
        if (manager.latch != null) {
            manager.latch.countDown();
        }
        manager.convertNext();
    }

    /**
     * Progress updates are dropped; nothing here tracks conversion progress.
     */
    @Override public void onProgress(int i) {

    }

    @Override
    public void onSuccess(String s) {
        manager.onConvertSuccess(s);
    }
}

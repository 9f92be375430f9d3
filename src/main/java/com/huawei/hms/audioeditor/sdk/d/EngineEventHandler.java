/*
 * Forwards engine callbacks to a SpeechSynthesisController. Event codes 0, 1 and 2, logged as
 * START, END and RANGE_START, become SynthesisEvents sent through dispatchSynthesisEvent; errors,
 * warnings, completion and speech start go to the controller's listener. onError maps the engine
 * code to an SDK code, reports it, then runs the END branch with interrupted set. engineBusy is
 * set true by onError and onComplete and false by onSpeechStart.
 */
package com.huawei.hms.audioeditor.sdk.d;

import android.os.Bundle;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

class EngineEventHandler implements EngineCallback {
    final SpeechSynthesisController controller;

    EngineEventHandler(SpeechSynthesisController speechSynthesisController) {
        this.controller = speechSynthesisController;
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.EngineCallback
    public void onSynthesis(String str, SynthesisEvent synthesisEvent) {
        SpeechSynthesisController.dispatchSynthesisEvent(this.controller, synthesisEvent);
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.EngineCallback
    public void onEvent(String str, int i, Bundle bundle) {
        switch (i) {
            case 0:
                SmartLog.i("SpeechSynthesisController", "Receive START taskId [" + str + "]");
                // Each branch reads playExter from the bundle, so bundle must be non-null; a
                // missing key reads as false.
                boolean z2 = bundle.getBoolean("playExter");
                SpeechSynthesisController speechSynthesisController = this.controller;
                SpeechSynthesisController.dispatchSynthesisEvent(speechSynthesisController, new SynthesisEvent.SynthesisEventBuilder().setTaskId(str).setData(new byte[0]).setStart(true).setExternalPlayback(z2).build());
                return;
            case 1:
                boolean z3 = bundle.getBoolean("interrupted");
                boolean z4 = bundle.getBoolean("playExter");
                SmartLog.i("SpeechSynthesisController", "Receive END taskId [" + str + "] interrupted [" + z3 + "]");
                SpeechSynthesisController speechSynthesisController2 = this.controller;
                SynthesisEvent.SynthesisEventBuilder taskId = new SynthesisEvent.SynthesisEventBuilder().setTaskId(str);
                byte[] bArr = new byte[0];
                // End status is -1 when interrupted and 1 otherwise; the call from onError below
                // yields -1.
                SpeechSynthesisController.dispatchSynthesisEvent(speechSynthesisController2, taskId.setData(bArr).setEndStatus(z3 ? -1 : 1).setExternalPlayback(z4).build());
                return;
            case 2:
                int i2 = bundle.getInt("startIndex");
                int i3 = bundle.getInt("endIndex");
                boolean z5 = bundle.getBoolean("playExter");
                // endIndex from the bundle is passed on to setRangeLength unchanged.
                SmartLog.i("SpeechSynthesisController", "Receive RANGE_START [" + str + "] setRangeStartIndex[" + i2 + "] setRangeLen[" + i3 + "]");
                SpeechSynthesisController speechSynthesisController3 = this.controller;
                SpeechSynthesisController.dispatchSynthesisEvent(speechSynthesisController3, new SynthesisEvent.SynthesisEventBuilder().setTaskId(str).setData(new byte[0]).setRangeStart(true).setRangeStartIndex(i2).setRangeLength(i3).setExternalPlayback(z5).build());
                return;
            default:
                return;
        }
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.EngineCallback
    public void onError(String str, int i, String str2) {
        SmartLog.e("SpeechSynthesisController", "Receive engine error taskId[" + str + "] errorCode[" + i + "] errorMsg[" + str2 + "]");
        this.controller.engineBusy = true;
        // errorCodeMap wins when it has the code; otherwise the first character of the decimal
        // form decides: '7' gives 11304, '2' gives 11398, 503 stays 503 and the rest give 11399.
        // E.g. 7001 gives 11304, 404 gives 11399, and -7 starts with '-' so it gives 11399.
        int intValue = this.controller.errorCodeMap.containsKey(i) ? ((Integer) this.controller.errorCodeMap.get(i)).intValue() : "7".equals(String.valueOf(i).substring(0, 1)) ? 11304 : "2".equals(String.valueOf(i).substring(0, 1)) ? 11398 : 503 != i ? 11399 : 503;
        // Codes under 1000 get one leading zero in the data string: 503 becomes '0503', 7 becomes
        // '07', -5 becomes '0-5'.
        String valueOf = i < 1000 ? "0" + i : String.valueOf(i);
        HAEAiDubbingError error = new HAEAiDubbingError.Builder().setCode(intValue).setMessage(str2).setData(valueOf).build();
        this.controller.listener.onError(str, error);
        Bundle bundle = new Bundle();
        bundle.putBoolean("interrupted", true);
        // This bundle lacks playExter, so the resulting END event reports no external playback.
        onEvent(str, 1, bundle);
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.EngineCallback
    public void onWarning(String str, int i, String str2) {
        // Warning codes and messages are passed through without mapping, with null data.
        this.controller.listener.onWarn(str, new HAEAiDubbingWarn.Builder().setCode(i).setMessage(str2).setData(null).build());
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.EngineCallback
    public void onComplete(String str) {
        // The listener hears onEnd before playNext runs.
        this.controller.listener.onEnd(str);
        this.controller.engineBusy = true;
        this.controller.playNext();
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.EngineCallback
    public void onSpeechStart(String str) {
        this.controller.listener.onSpeechStart(str);
        this.controller.engineBusy = false;
    }
}

/*
 * Turns player callbacks into controller state and listener calls. It tracks which task ids have
 * started so onPlayStart fires once per task, and it forwards pause, resume and stop only for
 * started tasks. It keeps the controller's playerIdle flag current, saving it on pause and
 * restoring it on resume, and calls playNext when playback finishes or stops.
 */
package com.huawei.hms.audioeditor.sdk.d;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.HashSet;
import java.util.Set;

class PlayerEventHandler implements PlayerListener {
    final SpeechSynthesisController controller;
    /**
     * playerIdle value saved by onPause and restored by onResume; only the most recent pause is
     * remembered.
     */
    boolean wasIdle;
    /**
     * Task ids that have reached onPlayStart; added on first start and removed on stop, while
     * onFinish leaves them in place.
     */
    Set<String> startedTasks;

    PlayerEventHandler(SpeechSynthesisController synthesisController) {
        this.controller = synthesisController;
        this.startedTasks = new HashSet();
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.PlayerListener
    public void onStart(String str) {
        SmartLog.d("SpeechSynthesisController", "AudioPlay onStart " + str);
        this.controller.playerIdle = false;
        // A repeated onStart for the same task only clears playerIdle and does not notify the
        // listener again.
        if (!this.startedTasks.contains(str)) {
            this.controller.listener.onPlayStart(str);
            this.startedTasks.add(str);
        }
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.PlayerListener
    public void onResume(String str) {
        if (this.startedTasks.contains(str)) {
            this.controller.playerIdle = this.wasIdle;
            this.controller.listener.onResume(str);
        }
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.PlayerListener
    public void onError(String str, int i, String str2) {
        int intValue;
        SmartLog.d("SpeechSynthesisController", "Receive player error taskId[" + str + "] errorCode[" + i + "] errorMsg[" + str2 + "]");
        // Codes missing from playerErrorCodeMap become 11399 with the message 'Unknown Error' in
        // place of the player's text; mapped codes keep the player's message.
        if (this.controller.playerErrorCodeMap.containsKey(Integer.valueOf(i))) {
            intValue = ((Integer) this.controller.playerErrorCodeMap.get(Integer.valueOf(i))).intValue();
        } else {
            intValue = 11399;
        }
        String str3 = "Unknown Error";
        if (this.controller.playerErrorCodeMap.containsKey(Integer.valueOf(i))) {
            str3 = str2;
        }
        this.controller.listener.onError(str, new HAEAiDubbingError.Builder().setCode(intValue).setMessage(str3).build());
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.PlayerListener
    public void onPause(String str) {
        if (this.startedTasks.contains(str)) {
            this.wasIdle = this.controller.playerIdle;
            // playerIdle is forced false while paused, whatever value was saved.
            this.controller.playerIdle = false;
            this.controller.listener.onPause(str);
        }
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.PlayerListener
    public void onFinish(String str) {
        // Unlike onStop, finishing notifies no listener and keeps the task in startedTasks.
        this.controller.playerIdle = true;
        this.controller.playNext();
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.PlayerListener
    public void onStop(String str, boolean z) {
        SmartLog.d("SpeechSynthesisController", "AudioPlay onStop " + str);
        this.controller.playerIdle = true;
        if (this.startedTasks.contains(str)) {
            this.controller.listener.onStop(str, z);
            this.startedTasks.remove(str);
        }
        // playNext runs even when the stopped task never started.
        this.controller.playNext();
    }

    @Override // com.huawei.hms.audioeditor.sdk.d.PlayerListener
    public void onRangeStart(String str, int i, int i2) {
        SmartLog.d("SpeechSynthesisController", "onRangeStart taskId[" + str + "] start[" + i + ", " + i2 + "]");
        this.controller.listener.onRangeStart(str, i, i2);
    }
}

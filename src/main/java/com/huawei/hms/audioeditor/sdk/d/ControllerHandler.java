/*
 * Runs controller actions on the Looper's thread, picked by message.what: 4 dispatches a TtsEvent,
 * calls playNext and plays, 5 stops the player, 6 calls playNext and plays, 7 releases the engine,
 * resets the controller and releases the player, and 8 reports an error to the listener. Other
 * codes are ignored.
 */
package com.huawei.hms.audioeditor.sdk.d;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;

class ControllerHandler extends Handler {
    final SpeechSynthesisController controller;

    ControllerHandler(SpeechSynthesisController speechSynthesisController, Looper looper) {
        super(looper);
        this.controller = speechSynthesisController;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4:
                Object obj = message.obj;
                // A message 4 without a TtsEvent in obj does nothing.
                if (obj instanceof TtsEvent) {
                    TtsEvent reqEvent = (TtsEvent) obj;
                    SpeechSynthesisController.dispatchTtsEvent(this.controller, reqEvent);
                    this.controller.playNext();
                    // For external playback the internal player is not started, though dispatch
                    // and playNext have already run.
                    if (reqEvent.isExternalPlayback()) {
                        return;
                    }
                    this.controller.player.play();
                    return;
                }
                return;
            case 5:
                this.controller.player.stop();
                return;
            case 6:
                this.controller.playNext();
                this.controller.player.play();
                return;
            case 7:
                this.controller.engine.release();
                this.controller.reset();
                this.controller.player.release();
                return;
            case 8:
                // Expects taskId, errMsg and errId in the data bundle; absent strings read as null
                // and an absent errId as 0, and obj becomes the error's data.
                BaseBundle data = message.getData();
                String string = data.getString("taskId");
                String string2 = data.getString("errMsg");
                int i = data.getInt("errId");
                Object obj2 = message.obj;
                this.controller.listener.onError(string, new HAEAiDubbingError.Builder().setCode(i).setMessage(string2).setData(obj2).build());
                return;
            default:
                return;
        }
    }
}

/*
 * Handles the result of loading the speaker list for one language. On status 0 it loads speakers
 * for that language and passes a non-empty list to the listener with the controller's locale and
 * voice name; on 1 it reports error 11398 with an empty task id. For every status it then loads
 * the voice for the request's type and configures the engine and player at 16000 Hz.
 */
package com.huawei.hms.audioeditor.sdk.d;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common.AudioConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common.SpeakerEngine;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.List;

class SpeakerListLoader implements SpeakerEngine.InitCallback {
    final SpeechSynthesisController controller;
    final String language;

    SpeakerListLoader(SpeechSynthesisController speechSynthesisController, String str) {
        this.controller = speechSynthesisController;
        this.language = str;
    }

    @Override // com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common.SpeakerEngine.InitCallback
    public void onInit(int i) {
        if (i == 0) {
            SmartLog.d("SpeechSynthesisController", "requestSpeakerList success");
            List<HAEAiDubbingSpeaker> speakers = this.controller.loadSpeakers(this.language);
            // An empty list reports nothing to the listener, not even an error.
            if (speakers.size() > 0) {
                this.controller.listener.onSpeakers(speakers, this.controller.getLocale(), this.controller.getVoiceName());
            }
        } else if (1 == i) {
            SmartLog.d("SpeechSynthesisController", "requestSpeakerList fail, begin to load sp or local data");
            HAEAiDubbingError.Builder code = new HAEAiDubbingError.Builder().setCode(11398);
            this.controller.listener.onError("", code.setMessage("requestSpeakerList fail, begin to load sp or local data.").build());
        }
        String voice = SpeechTypeUtils.toSpeechCode(this.controller.request.getType());
        AudioConfig config = this.controller.engine.getConfig();
        SpeechTypeUtils.checkType(this.controller.request.getType());
        // setMode and setSampleRate are chained on the engine's current config, and the result is
        // stored back through setConfig.
        AudioConfig modeConfig = config.setMode(0);
        SpeakerEngine.getInstance().loadVoice(voice);
        this.controller.engine.setConfig(modeConfig.setSampleRate(16000));
        TtsPlayer player = this.controller.player;
        PlayerSetting setting = new PlayerSetting().setAudioFormat(2);
        SpeakerEngine.getInstance().loadVoice(voice);
        // The player gets format 2, channel config 4, play mode 1 and stream type 3 at 16000 Hz,
        // the same rate as the engine config.
        player.applySetting(setting.setSampleRate(16000).setChannelConfig(4).setPlayMode(1).setStreamType(3));
    }
}

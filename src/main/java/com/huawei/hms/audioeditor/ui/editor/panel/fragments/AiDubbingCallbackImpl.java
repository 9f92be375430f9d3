package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;
import com.huawei.hms.audioeditor.ui.common.utils.FileUtils;
import com.huawei.hms.audioeditor.ui.common.utils.PcmToWavConverter;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * The text-to-speech panel's engine callback (main thread). Each task's speech (16 kHz mono PCM)
 * is written to a PCM file; when the task completes in add mode (the panel's "OK", isAuditioning
 * true) it becomes a WAV file that is added to the timeline as a clip; an audition only resets the
 * panel's audition state. The speaker list's update shows the voice chooser's list.
 */
class AiDubbingCallbackImpl implements HAEAiDubbingCallback {
    private static final String TAG = "AiDubbingCallbackImpl";

    private static final int EVENT_SPEECH_END = 6;

    private static final int EVENT_TASK_COMPLETE = 7;

    private final AudioTextToSpeechPanelFragment fragment;

    AiDubbingCallbackImpl(AudioTextToSpeechPanelFragment fragment) {
        this.fragment = fragment;
    }

    private File pcmFile(String taskId) {
        Context context = fragment.getContext() != null ? fragment.getContext() : fragment.activity;
        File dir = new File(FileUtils.getAudioEditDir(context), "speech");
        dir.mkdirs();
        return new File(dir, taskId + ".pcm");
    }

    @Override
    public void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int ttsEventIndex,
        Pair<Integer, Integer> audioTypeRange, Bundle bundle) {
        if (fragment.isAuditioning) {
            FileUtils.writeFile(audioInfo.getAudioData(), pcmFile(taskId).getPath(), true);
        }
    }

    @Override
    public void onEvent(String taskId, int eventId, Bundle bundle) {
        if (eventId == EVENT_SPEECH_END && !fragment.isAuditioning) {
            fragment.resetAudition();
        } else if (eventId == EVENT_TASK_COMPLETE && fragment.isAuditioning) {
            File pcm = pcmFile(taskId);
            if (!pcm.isFile()) {
                return;
            }
            String name = fragment.getString(R.string.text_to_speech) + "_" + DateTimeUtil.getTimeStamp();
            String wav = new File(pcm.getParent(), name + ".wav").getPath();
            // PcmToWavConverter writes a mono header, which is what the engine's speech is.
            PcmToWavConverter.convertPcmToWav(pcm.getPath(), wav, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
            fragment.viewModel.addAudioFile(name, wav, false);
            fragment.resetAudition();
        }
    }

    @Override
    public void onError(String taskId, HAEAiDubbingError err) {
        SmartLog.e(TAG, "speech failed: " + err.getErrorId());
        pcmFile(taskId).delete();
        if (fragment.getContext() != null) {
            ToastUtils.makeText(fragment.getContext(), fragment.getString(R.string.text_to_speech_failed)).show();
        }
        fragment.resetAudition();
    }

    @Override
    public void onWarn(String taskId, HAEAiDubbingWarn warn) {
    }

    @Override
    public void onRangeStart(String taskId, int start, int end) {
    }

    @Override
    public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakerList, List<String> lanList, List<String> lanDescList) {
        // The online voice chooser shows its spinner until the engine's list has come.
        if (fragment.loadingView != null) {
            fragment.loadingView.hide();
            fragment.styleLayout.setVisibility(View.VISIBLE);
        }
    }
}

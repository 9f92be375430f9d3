// Stand-in for the Huawei Audio Editor Kit's HAEAiDubbingCallback, which no registry serves: the
// listener of HAEAiDubbingEngine. The stand-in engine calls it on the main thread.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Bundle;
import android.util.Pair;

import java.util.List;

public interface HAEAiDubbingCallback {
    void onError(String taskId, HAEAiDubbingError err);

    void onWarn(String taskId, HAEAiDubbingWarn warn);

    /**
     * eventId HAEAiDubbingEngine.EVENT_SPEECH_END, then EVENT_TASK_COMPLETE, once per task.
     */
    void onEvent(String taskId, int eventId, Bundle bundle);

    /**
     * @param audioTypeRange start (inclusive) and end (exclusive) of the text this chunk speaks
     */
    void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int ttsEventIndex,
        Pair<Integer, Integer> audioTypeRange, Bundle bundle);

    void onRangeStart(String taskId, int start, int end);

    void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakerList, List<String> lanList, List<String> lanDescList);
}

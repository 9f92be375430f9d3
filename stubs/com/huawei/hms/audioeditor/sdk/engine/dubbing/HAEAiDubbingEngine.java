// Stand-in for the Huawei Audio Editor Kit's text-to-speech engine (HAEAiDubbingEngine), which no
// registry serves; the real one synthesizes in the cloud. This one computes speech-like sound
// locally: one voiced tone per letter or character (pitch from the speaker and the character,
// length from the speed, loudness from the volume) and pauses for spaces and punctuation, as
// 16 kHz mono 16-bit PCM. Requests go through the first commit's sdk.d TtsEvent, TtsEventQueue
// and TaskExecutor, and the player uses its PlayerSetting. Callbacks are posted to the main thread.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.d.PlayerSetting;
import com.huawei.hms.audioeditor.sdk.d.TaskExecutor;
import com.huawei.hms.audioeditor.sdk.d.TtsEvent;
import com.huawei.hms.audioeditor.sdk.d.TtsEventQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HAEAiDubbingEngine {
    /**
     * A task's speech has ended (played, or fully delivered when the app plays it itself).
     */
    public static final int EVENT_SPEECH_END = 6;
    /**
     * A task is complete: every chunk has been delivered. Sent once per task, last.
     */
    public static final int EVENT_TASK_COMPLETE = 7;

    /**
     * speak flags: drop the tasks not yet finished; the app plays the audio itself (no playback
     * here); full text mode.
     */
    private static final int FLAG_FLUSH = 1;
    private static final int FLAG_EXTERNAL_PLAYBACK = 2;
    private static final int FLAG_FULL_TEXT = 4;

    private static final int SAMPLE_RATE = 16000;
    /**
     * Longest piece of text one chunk speaks; a piece also ends after punctuation.
     */
    private static final int MAX_CHUNK_CHARS = 20;

    private static final String[] LANGUAGES = {"zh-Hans", "en-US"};
    private static final String[] LANGUAGE_DESCS = {"中文", "English"};
    private static final String[] SPEAKER_NAMES = {"1", "2", "5", "6", "7", "8", "10", "11", "12", "13", "14", "15", "16", "17"};
    private static final int[] SPEAKER_LANGUAGES = {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
    private static final String[] SPEAKER_DESCS = {"温柔女声", "沉稳男声", "可爱童声", "知性女声", "磁性男声", "甜美女声",
        "活力女声", "播音男声", "俏皮童声", "Female", "Male", "Child", "Soft Female", "Deep Male"};
    /**
     * Base pitch of each speaker's voice, Hz.
     */
    private static final int[] SPEAKER_PITCHES = {220, 120, 300, 200, 100, 240, 230, 130, 320, 215, 115, 290, 205, 95};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TtsEventQueue queue = new TtsEventQueue();
    /**
     * Tasks not yet completed, stopped or failed, with the config each was spoken with.
     */
    private final Map<String, HAEAiDubbingConfig> liveTasks = new ConcurrentHashMap<>();
    private final Object synthesisLock = new Object();

    private volatile HAEAiDubbingConfig config;
    private volatile HAEAiDubbingCallback callback;
    private volatile AudioTrack player;

    public HAEAiDubbingEngine(HAEAiDubbingConfig config) {
        this.config = config;
    }

    public void updateConfig(HAEAiDubbingConfig config) {
        this.config = config;
    }

    public void setAiDubbingCallback(HAEAiDubbingCallback callback) {
        this.callback = callback;
    }

    public List<String> getLanguages() {
        List<String> list = new ArrayList<>();
        for (String language : LANGUAGES) {
            list.add(language);
        }
        return list;
    }

    public List<String> getLanguagesDesc() {
        List<String> list = new ArrayList<>();
        for (String desc : LANGUAGE_DESCS) {
            list.add(desc);
        }
        return list;
    }

    /**
     * The language's speakers, as the server's request gives them: the set callback's
     * onSpeakerUpdate gets them too, on the main thread, as when the request has finished.
     */
    public List<HAEAiDubbingSpeaker> getSpeaker(String language) {
        List<HAEAiDubbingSpeaker> list = getSpeakerNoRequest(language);
        List<HAEAiDubbingSpeaker> update = new ArrayList<>(list);
        mainHandler.post(() -> {
            HAEAiDubbingCallback cb = callback;
            if (cb != null) {
                cb.onSpeakerUpdate(update, getLanguages(), getLanguagesDesc());
            }
        });
        return list;
    }

    /** The language's speakers without a server request: the local table. */
    public List<HAEAiDubbingSpeaker> getSpeakerNoRequest(String language) {
        List<HAEAiDubbingSpeaker> list = new ArrayList<>();
        for (int i = 0; i < SPEAKER_NAMES.length; i++) {
            int lang = SPEAKER_LANGUAGES[i];
            if (LANGUAGES[lang].equals(language)) {
                list.add(new HAEAiDubbingSpeaker(LANGUAGES[lang], LANGUAGE_DESCS[lang], SPEAKER_NAMES[i], SPEAKER_DESCS[i]));
            }
        }
        return list;
    }

    /** Stops every task and drops the callback; the engine is not used again. */
    public void shutdown() {
        stop();
        callback = null;
    }

    /**
     * Queues text to be spoken with the current config and returns the task's id. Tasks are
     * spoken one after another.
     */
    public String speak(String text, int flags) {
        String taskId = UUID.randomUUID().toString();
        HAEAiDubbingConfig taskConfig = config;
        if ((flags & FLAG_FLUSH) != 0) {
            stop();
        }
        TtsEvent event = new TtsEvent.TtsEventBuilder()
            .setText(text)
            .setTaskId(taskId)
            .setLocale(taskConfig.getLanguage())
            .setType(taskConfig.getType())
            .setFlushMode((flags & FLAG_FLUSH) != 0)
            .setExternalPlayback((flags & FLAG_EXTERNAL_PLAYBACK) != 0)
            .setPrintStream((flags & FLAG_FULL_TEXT) != 0)
            .build();
        liveTasks.put(taskId, taskConfig);
        queue.enqueue(event);
        TaskExecutor.getInstance().execute(this::drain);
        return taskId;
    }

    /**
     * Drops every unfinished task: no more callbacks come for them, and playback stops.
     */
    public void stop() {
        liveTasks.clear();
        queue.clearAndCount();
        AudioTrack track = player;
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
                // not playing
            }
        }
    }

    private void drain() {
        synchronized (synthesisLock) {
            TtsEvent event;
            while ((event = queue.poll()) != null) {
                HAEAiDubbingConfig taskConfig = liveTasks.get(event.getTaskId());
                if (taskConfig != null) {
                    synthesize(event, taskConfig);
                }
            }
        }
    }

    private void synthesize(TtsEvent event, HAEAiDubbingConfig taskConfig) {
        String taskId = event.getTaskId();
        String text = event.getText();
        if (TextUtils.isEmpty(HAEApplication.getInstance().getApiKey())) {
            fail(taskId, 11398, "no api key");
            return;
        }
        int speaker = -1;
        for (int i = 0; i < SPEAKER_NAMES.length; i++) {
            if (SPEAKER_NAMES[i].equals(String.valueOf(taskConfig.getType()))) {
                speaker = i;
                break;
            }
        }
        if (speaker < 0 || TextUtils.isEmpty(text)) {
            fail(taskId, 11399, speaker < 0 ? "unknown speaker " + taskConfig.getType() : "empty text");
            return;
        }
        AudioTrack track = event.isExternalPlayback() ? null : openPlayer();
        player = track;
        int index = 0;
        for (int start = 0; start < text.length() && liveTasks.containsKey(taskId); index++) {
            int end = start;
            while (end < text.length() && end - start < MAX_CHUNK_CHARS) {
                char c = text.charAt(end++);
                if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c)) {
                    break;
                }
            }
            byte[] pcm = render(text.substring(start, end), SPEAKER_PITCHES[speaker], taskConfig);
            int from = start;
            int to = end;
            int chunkIndex = index;
            deliver(taskId, false, cb -> {
                cb.onRangeStart(taskId, from, to);
                cb.onAudioAvailable(taskId, new HAEAiDubbingAudioInfo(pcm), chunkIndex, new Pair<>(from, to), null);
            });
            if (track != null) {
                track.write(pcm, 0, pcm.length);
            }
            start = end;
        }
        if (track != null) {
            // Trailing silence lets the last sound play out before the player is released.
            byte[] silence = new byte[SAMPLE_RATE / 2];
            track.write(silence, 0, silence.length);
            player = null;
            track.release();
        }
        deliver(taskId, false, cb -> cb.onEvent(taskId, EVENT_SPEECH_END, new Bundle()));
        deliver(taskId, true, cb -> cb.onEvent(taskId, EVENT_TASK_COMPLETE, new Bundle()));
    }

    /**
     * 16 kHz mono PCM16 (little-endian) for a piece of text: letters and digits get a voiced tone
     * (220 ms for ideographs, 90 ms otherwise), spaces 80 ms and punctuation 250 ms of silence,
     * all scaled by 100 / speed. Loudness follows volume (200 and above is full scale).
     */
    private static byte[] render(String piece, int basePitch, HAEAiDubbingConfig taskConfig) {
        double rate = Math.max(taskConfig.getSpeed(), 10) / 100.0;
        double amplitude = Math.min(1.0, Math.max(taskConfig.getVolume(), 0) / 200.0) * 32767 * 0.9;
        int total = 0;
        int[] lengths = new int[piece.length()];
        for (int i = 0; i < piece.length(); i++) {
            char c = piece.charAt(i);
            int millis = Character.isWhitespace(c) ? 80
                : !Character.isLetterOrDigit(c) ? 250
                : Character.isIdeographic(c) ? 220 : 90;
            lengths[i] = (int) (millis / rate * SAMPLE_RATE / 1000);
            total += lengths[i];
        }
        byte[] pcm = new byte[total * 2];
        int pos = 0;
        for (int i = 0; i < piece.length(); i++) {
            char c = piece.charAt(i);
            int n = lengths[i];
            if (Character.isLetterOrDigit(c)) {
                // Each character has its own pitch, up to 12 % off the voice's, falling slightly
                // over the sound.
                double pitch = basePitch * (1 + ((c * 31) % 9 - 4) * 0.03);
                double phase = 0;
                for (int k = 0; k < n; k++) {
                    double t = (double) k / n;
                    phase += 2 * Math.PI * pitch * (1.05 - 0.1 * t) / SAMPLE_RATE;
                    double wave = (Math.sin(phase) + 0.5 * Math.sin(2 * phase) + 0.25 * Math.sin(3 * phase)) / 1.75;
                    short sample = (short) Math.round(amplitude * Math.sin(Math.PI * t) * wave);
                    pcm[(pos + k) * 2] = (byte) sample;
                    pcm[(pos + k) * 2 + 1] = (byte) (sample >> 8);
                }
            }
            pos += n;
        }
        return pcm;
    }

    private AudioTrack openPlayer() {
        PlayerSetting setting = new PlayerSetting()
            .setStreamType(AudioManager.STREAM_MUSIC)
            .setSampleRate(SAMPLE_RATE)
            .setChannelConfig(AudioFormat.CHANNEL_OUT_MONO)
            .setAudioFormat(AudioFormat.ENCODING_PCM_16BIT)
            .setPlayMode(AudioTrack.MODE_STREAM);
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(setting.getSampleRate(), setting.getChannelConfig(),
            setting.getAudioFormat()), SAMPLE_RATE);
        AudioTrack track = new AudioTrack(setting.getStreamType(), setting.getSampleRate(), setting.getChannelConfig(),
            setting.getAudioFormat(), bufferSize, setting.getPlayMode());
        track.play();
        return track;
    }

    private void fail(String taskId, int code, String message) {
        HAEAiDubbingError error = new HAEAiDubbingError.Builder().setCode(code).setMessage(message).build();
        deliver(taskId, true, cb -> cb.onError(taskId, error));
    }

    private interface Delivery {
        void to(HAEAiDubbingCallback cb);
    }

    /**
     * Runs on the main thread, unless the task has been stopped meanwhile. The last delivery of a
     * task ends it.
     */
    private void deliver(String taskId, boolean last, Delivery delivery) {
        mainHandler.post(() -> {
            boolean live = last ? liveTasks.remove(taskId) != null : liveTasks.containsKey(taskId);
            HAEAiDubbingCallback cb = callback;
            if (live && cb != null) {
                delivery.to(cb);
            }
        });
    }
}

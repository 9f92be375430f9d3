// Stand-in for the audio SDK's cloud separation (SeparationCloudDataManager and the server behind
// it), which can't be had here. It supports two parts and computes them from the clip's own PCM
// (decoded to 44.1 kHz stereo): the voice "vocals" = the mid signal (L+R)/2, the accompaniment
// "accomp" = the side signal (L-R)/2, each written as a stereo WAV file in the cache folder and
// handed back on its bean. Answers come on the caller's thread, or posted to the main thread after
// setUI(true).
package com.huawei.hms.audioeditor.sdk.materials.network;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecoder;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.separationaudio.SeparationTypeResp;
import com.huawei.hms.audioeditor.sdk.materials.network.request.SeparationInstrumentTypeEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SeparationCloudDataManager {
    private static final String[][] TYPES = {{"vocals", "人声"}, {"accomp", "伴奏"}};

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean postToUi = true;

    private volatile boolean cancelled = false;

    /** true: answers are posted to the main thread; false: they come on the caller's thread. */
    public void setUI(boolean ui) {
        postToUi = ui;
    }

    /** The supported parts, as beans with instrument and description. */
    public static void queryTypeInfo(SeparationInstrumentTypeEvent event, CloudCallBackListener listener) {
        List<SeparationBean> types = new ArrayList<>();
        for (String[] type : TYPES) {
            SeparationBean bean = new SeparationBean();
            bean.setInstrument(type[0]);
            bean.setDesc(type[1]);
            types.add(bean);
        }
        listener.onFinish(new SeparationTypeResp(types));
    }

    public void cancelSeparationTask() {
        cancelled = true;
    }

    /**
     * Computes each asked part of the audio file: onUpdate(bean) per finished part (status 2, its
     * file in getOutAudioPath), then onFinish(list of beans). A file that does not decode fails with
     * 1002, a part that is not supported with 1001.
     */
    public void startSeparationTasks(String audioPath, List<SeparationBean> beans, CloudCallBackListener listener) {
        cancelled = false;
        short[] pcm = AudioDecoder.decode(audioPath);
        if (pcm == null) {
            answer(() -> listener.onError(new SeparationException("cannot decode " + audioPath, 1002)));
            return;
        }
        File dir = new File(HAEApplication.getInstance().getAppContext().getCacheDir(), "separation");
        dir.mkdirs();
        List<SeparationBean> results = new ArrayList<>();
        for (SeparationBean bean : beans) {
            if (cancelled) {
                return;
            }
            int sign;
            if ("vocals".equals(bean.getInstrument())) {
                sign = 1;
            } else if ("accomp".equals(bean.getInstrument())) {
                sign = -1;
            } else {
                answer(() -> listener.onError(new SeparationException("not supported " + bean.getInstrument(), 1001)));
                return;
            }
            short[] part = new short[pcm.length - pcm.length % 2];
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                short s = (short) ((pcm[i] + sign * pcm[i + 1]) / 2);
                part[i] = s;
                part[i + 1] = s;
            }
            File file = new File(dir, System.nanoTime() + "_" + bean.getInstrument() + ".wav");
            try {
                StandInWav.write(file, part, null);
            } catch (IOException e) {
                answer(() -> listener.onError(new SeparationException(e.getMessage(), 1003)));
                return;
            }
            SeparationBean result = new SeparationBean();
            result.setInstrument(bean.getInstrument());
            result.setDesc(bean.getDesc());
            result.setStatus(2);
            result.setOutAudioPath(file.getPath());
            results.add(result);
            answer(() -> listener.onUpdate(result));
        }
        answer(() -> listener.onFinish(results));
    }

    private void answer(Runnable runnable) {
        if (postToUi && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }
}

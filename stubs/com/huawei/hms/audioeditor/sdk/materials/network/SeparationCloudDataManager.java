// Stand-in for the audio SDK's cloud separation (SeparationCloudDataManager and the server behind
// it), which can't be had here. It is no real separation: each part is computed plainly from the
// clip's own PCM (decoded to 44.1 kHz stereo). The voice "vocals" is the mid signal (L+R)/2, the
// accompaniment "accomp" the side signal (L-R)/2; the instruments that AudioSeparationModel names
// are the side signal (lead_vocals the mid signal) through a band-pass over the instrument's band
// in TYPES. Each part is written as a stereo WAV file in the cache folder and handed back on its
// bean. Answers come on the caller's thread, or posted to the main thread after setUI(true).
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
    /** Instrument, its name, and the band (low, high Hz) of its band-pass; no band: the whole signal. */
    private static final String[][] TYPES = {{"vocals", "人声"}, {"accomp", "伴奏"},
        {"string", "弦乐", "200", "4000"}, {"brass", "铜管", "150", "1500"}, {"lead_vocals", "主唱", "100", "4000"},
        {"drums", "鼓", "40", "200"}, {"bass", "贝斯", "40", "300"}, {"eguitar", "电吉他", "80", "1200"},
        {"piano", "钢琴", "30", "4200"}, {"aguitar", "木吉他", "80", "1000"}};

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
            String[] type = null;
            for (String[] t : TYPES) {
                if (t[0].equals(bean.getInstrument())) {
                    type = t;
                }
            }
            if (type == null) {
                answer(() -> listener.onError(new SeparationException("not supported " + bean.getInstrument(), 1001)));
                return;
            }
            int sign = "vocals".equals(type[0]) || "lead_vocals".equals(type[0]) ? 1 : -1;
            double[] mono = new double[pcm.length / 2];
            for (int i = 0; i < mono.length; i++) {
                mono[i] = (pcm[2 * i] + sign * pcm[2 * i + 1]) / 2;
            }
            if (type.length > 2) {
                mono = biquad(biquad(mono, Double.parseDouble(type[2]), true), Double.parseDouble(type[3]), false);
            }
            short[] part = new short[mono.length * 2];
            for (int i = 0; i < mono.length; i++) {
                short s = (short) Math.max(-32768, Math.min(32767, Math.round(mono[i])));
                part[2 * i] = s;
                part[2 * i + 1] = s;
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

    /** The signal through a 2nd-order Butterworth high-pass (or low-pass) at cutoff Hz. */
    private static double[] biquad(double[] x, double cutoff, boolean highPass) {
        double w = 2 * Math.PI * cutoff / AudioDecoder.SAMPLE_RATE;
        double cos = Math.cos(w);
        double alpha = Math.sin(w) / Math.sqrt(2);
        double b0 = (highPass ? 1 + cos : 1 - cos) / 2 / (1 + alpha);
        double b1 = (highPass ? -2 : 2) * b0;
        double a1 = -2 * cos / (1 + alpha);
        double a2 = (1 - alpha) / (1 + alpha);
        double[] y = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            y[i] = b0 * x[i] + (i > 0 ? b1 * x[i - 1] - a1 * y[i - 1] : 0) + (i > 1 ? b0 * x[i - 2] - a2 * y[i - 2] : 0);
        }
        return y;
    }

    private void answer(Runnable runnable) {
        if (postToUi && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }
}

// Stand-in for the audio SDK's materials cloud (MaterialsCloudDataManager and the server behind
// it), which can't be had here. It serves a small catalog that it makes itself: two menus (sound
// effects "sound_effect", music "sound_section"), two columns each, a few materials per column.
// A material's audio is computed from its recipe (strikes, beeps, noise or a melody) and
// "downloaded" by writing it as a 44.1 kHz stereo WAV file into the folder asked for. Search looks
// for the keyword in the names of a menu's materials. Answers come on the caller's thread, or
// posted to the main thread after setUI(true).
package com.huawei.hms.audioeditor.sdk.materials.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class MaterialsCloudDataManager {
    private static final String URL_BASE = "https://materials.invalid/";

    private static final int STRIKES = 0;
    private static final int BEEPS = 1;
    private static final int NOISE = 2;
    private static final int MELODY = 3;

    /** menu, column id, column name. */
    private static final String[][] COLUMNS = {
        {"sound_effect", "se_signals", "Signals"},
        {"sound_effect", "se_nature", "Nature"},
        {"sound_section", "music_calm", "Calm"},
        {"sound_section", "music_lively", "Lively"},
    };

    private static final Material[] MATERIALS = {
        new Material("se_bell", "se_signals", "Bell", 2000, STRIKES, 880, 1000),
        new Material("se_beep", "se_signals", "Beep", 1200, BEEPS, 1000, 150),
        new Material("se_rain", "se_nature", "Rain", 3000, NOISE, 0, 0),
        new Material("se_wind", "se_nature", "Wind", 4000, NOISE, 0, 2000),
        new Material("music_morning", "music_calm", "Morning Walk", 6000, MELODY, 262, 500),
        new Material("music_night", "music_calm", "Night Lullaby", 8000, MELODY, 220, 800),
        new Material("music_dance", "music_lively", "Dance Party", 5000, MELODY, 392, 250),
        new Material("music_march", "music_lively", "Little March", 4000, MELODY, 294, 400),
    };

    private static volatile boolean postToUi = false;

    private static volatile boolean cancelled = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MaterialsCloudDataManager() {
    }

    /** true: answers are posted to the main thread; false: they come on the caller's thread. */
    public static void setUI(boolean ui) {
        postToUi = ui;
    }

    /** The menus' ids (the father columns). */
    public static void getFatherId(CloudCallBackListener listener) {
        List<String> ids = new ArrayList<>();
        for (String[] column : COLUMNS) {
            if (!ids.contains(column[0])) {
                ids.add(column[0]);
            }
        }
        answer(() -> listener.onFinish(ids));
    }

    /** The columns of a menu, as contents whose id is the column id. */
    public static void getColumnsByFatherColumnId(MaterialsCutColumnEvent event, CloudCallBackListener listener) {
        List<MaterialsCutContent> columns = new ArrayList<>();
        for (String[] column : COLUMNS) {
            if (column[0].equals(event.getMaterialMenuId())) {
                MaterialsCutContent content = new MaterialsCutContent();
                content.setMaterialMenuId(column[0]);
                content.setContentId(column[1]);
                content.setContentName(column[2]);
                columns.add(content);
            }
        }
        if (columns.isEmpty()) {
            answer(() -> listener.onError(new MaterialsException("no such menu " + event.getMaterialMenuId(), 2002)));
            return;
        }
        answer(() -> listener.onFinish(columns));
    }

    /** One page of a column's materials. */
    public static void getMaterialsByColumnId(MaterialsCutContentEvent event, CloudCallBackListener listener) {
        List<MaterialsCutContent> found = new ArrayList<>();
        for (Material material : MATERIALS) {
            if (material.column.equals(event.getColumnId())) {
                found.add(material.toContent());
            }
        }
        answer(() -> listener.onFinish(page(found, event)));
    }

    /** One page of the menu's materials whose name holds the keyword (case ignored). */
    public static void searchMaterials(MaterialsCutContentEvent event, CloudCallBackListener listener) {
        String keyword = event.getKeyword() == null ? "" : event.getKeyword().trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            answer(() -> listener.onError(new MaterialsException("empty keyword", 2002)));
            return;
        }
        List<MaterialsCutContent> found = new ArrayList<>();
        for (Material material : MATERIALS) {
            if ((event.getMaterialMenuId() == null || event.getMaterialMenuId().equals(menuOf(material)))
                && material.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(material.toContent());
            }
        }
        answer(() -> listener.onFinish(page(found, event)));
    }

    /** The URL that downloadResource serves the material from. */
    public static void getDownLoadUrlById(MaterialsDownLoadEvent event, CloudCallBackListener listener) {
        Material material = find(event.getMaterialsId());
        if (material == null) {
            answer(() -> listener.onError(new MaterialsException("no such material " + event.getMaterialsId(), 404)));
            return;
        }
        String url = URL_BASE + menuOf(material) + "/" + material.id + ".wav?id=" + material.id;
        answer(() -> listener.onFinish(new MaterialsDownLoadUrlResp(url)));
    }

    public static void cancelDownloadTasks() {
        cancelled = true;
    }

    /**
     * Writes the material named by the URL's id into downloadDir/fileId, reporting progress in
     * percent through onUpdate and the file through onFinish.
     */
    public static void downloadResource(MaterialsDownloadResourceEvent event, CloudCallBackListener listener) {
        cancelled = false;
        Material material = find(Uri.parse(event.getUrl()).getQueryParameter("id"));
        if (material == null) {
            answer(() -> listener.onError(new MaterialsException("not found " + event.getUrl(), 404)));
            return;
        }
        File file = new File(event.getDownloadDir(), event.getFileId());
        try {
            StandInWav.write(file, material.render(), progress -> {
                if (cancelled) {
                    throw new IllegalStateException("cancelled");
                }
                answer(() -> listener.onUpdate(progress));
            });
            answer(() -> listener.onFinish(file));
        } catch (IOException | IllegalStateException e) {
            file.delete();
            answer(() -> listener.onError(new MaterialsException(e.getMessage(), 4004)));
        }
    }

    private static List<MaterialsCutContent> page(List<MaterialsCutContent> all, MaterialsCutContentEvent event) {
        int from = Math.min(Math.max(event.getOffset(), 0), all.size());
        int to = event.getCount() <= 0 ? all.size() : Math.min(all.size(), from + event.getCount());
        return new ArrayList<>(all.subList(from, to));
    }

    private static Material find(String id) {
        for (Material material : MATERIALS) {
            if (material.id.equals(id)) {
                return material;
            }
        }
        return null;
    }

    private static String menuOf(Material material) {
        for (String[] column : COLUMNS) {
            if (column[1].equals(material.column)) {
                return column[0];
            }
        }
        return "";
    }

    private static void answer(Runnable runnable) {
        if (postToUi && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }

    private static final class Material {
        final String id;
        final String column;
        final String name;
        final int durationMs;
        final int kind;
        final int frequency;
        final int periodMs;

        Material(String id, String column, String name, int durationMs, int kind, int frequency, int periodMs) {
            this.id = id;
            this.column = column;
            this.name = name;
            this.durationMs = durationMs;
            this.kind = kind;
            this.frequency = frequency;
            this.periodMs = periodMs;
        }

        MaterialsCutContent toContent() {
            MaterialsCutContent content = new MaterialsCutContent();
            content.setContentId(id);
            content.setContentName(name);
            content.setMaterialMenuId(menuOf(this));
            content.setDuration(durationMs);
            content.setType(kind);
            return content;
        }

        /**
         * Interleaved stereo samples: STRIKES a decaying tone every period, BEEPS the tone on and
         * off each period, NOISE seeded noise (swelling over the period when it has one), MELODY a
         * rising major arpeggio from the frequency, one note each period.
         */
        short[] render() {
            int frames = (int) ((long) durationMs * StandInWav.SAMPLE_RATE / 1000);
            short[] out = new short[frames * 2];
            int period = Math.max(1, periodMs * StandInWav.SAMPLE_RATE / 1000);
            double[] steps = {1.0, 1.25, 1.5, 2.0};
            Random random = new Random(id.hashCode());
            for (int i = 0; i < frames; i++) {
                double t = (double) i / StandInWav.SAMPLE_RATE;
                int inPeriod = i % period;
                double v;
                switch (kind) {
                    case STRIKES:
                        v = Math.sin(2 * Math.PI * frequency * t) * Math.exp(-6.0 * inPeriod / period);
                        break;
                    case BEEPS:
                        v = (i / period) % 2 == 0 ? Math.sin(2 * Math.PI * frequency * t) : 0;
                        break;
                    case NOISE:
                        double swell = periodMs > 0 ? 0.5 - 0.5 * Math.cos(2 * Math.PI * inPeriod / period) : 1;
                        v = (random.nextDouble() * 2 - 1) * 0.5 * swell;
                        break;
                    default:
                        double f = frequency * steps[(i / period) % steps.length];
                        v = Math.sin(2 * Math.PI * f * t) * Math.min(1.0, 8.0 * (period - inPeriod) / period);
                        break;
                }
                short s = (short) Math.round(v * 0.6 * Short.MAX_VALUE);
                out[2 * i] = s;
                out[2 * i + 1] = s;
            }
            return out;
        }
    }
}

// Stand-in of the audio SDK's engine: the local store of project drafts, one JSON file (Gson) per
// project under the app's files/audio_drafts/.
package com.huawei.hms.audioeditor.sdk.store;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.store.database.bean.project.HaeProjectBean;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataProject;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HAELocalDataManager {
    private static final String TAG = "HAELocalDataManager";

    private final Gson gson = new Gson();

    private File dir() {
        return new File(HAEApplication.getInstance().getAppContext().getFilesDir(), "audio_drafts");
    }

    private File file(String id) {
        return new File(dir(), id.replaceAll("[^A-Za-z0-9_-]", "_") + ".json");
    }

    public synchronized HAEDataProject queryDataProjectById(String id) {
        File file = file(id);
        if (!file.isFile()) {
            return null;
        }
        try {
            return gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), HAEDataProject.class);
        } catch (IOException | JsonParseException e) {
            SmartLog.e(TAG, "cannot read draft " + id + ": " + e.getMessage());
            return null;
        }
    }

    public synchronized boolean updateProject(HAEDataProject project) {
        File dir = dir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            Files.write(file(project.getId()).toPath(), gson.toJson(project).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            SmartLog.e(TAG, "cannot write draft " + project.getId() + ": " + e.getMessage());
            return false;
        }
    }

    public synchronized boolean deleteProject(String id) {
        return file(id).delete();
    }

    public synchronized List<HaeProjectBean> queryAllProject() {
        List<HaeProjectBean> beans = new ArrayList<>();
        File[] files = dir().listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return beans;
        }
        for (File f : files) {
            HAEDataProject p = queryDataProjectById(f.getName().substring(0, f.getName().length() - 5));
            if (p != null) {
                beans.add(new HaeProjectBean(p.getId(), p.getName(), p.getCreateTime(), p.getUpdateTime(),
                    p.getDuration(), p.getCoverUrl(), p.getStorageSize()));
            }
        }
        return beans;
    }
}

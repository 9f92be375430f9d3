// Stand-in of the audio SDK's engine: the undo/redo history of edits. An edit keeps the asset
// lists of the lanes it touched before and after; undo and redo put one or the other back and
// return the edit's action name (the names the editor maps to its messages).
package com.huawei.hms.audioeditor.sdk.history;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HistoryManager {
    public static final String ACTION_AUDIO = "音乐";
    public static final String ACTION_STYLE = "风格";
    public static final String ACTION_PITCH = "变声";
    public static final String ACTION_DELETE = "删除";
    public static final String ACTION_COPY = "复制";
    public static final String ACTION_SPLIT = "分割";
    public static final String ACTION_CUT = "裁剪";
    public static final String ACTION_FADE = "淡入淡出";
    public static final String ACTION_MOVE = "拖移";
    public static final String ACTION_SPEED = "变速";
    public static final String ACTION_NOISE = "降噪";
    public static final String ACTION_ENVIRONMENT = "环境";
    public static final String ACTION_ORIENTATION = "空间方位";
    public static final String ACTION_SOUND_GROUND = "声场";
    public static final String ACTION_BALANCE = "均衡器";

    private static final HistoryManager INSTANCE = new HistoryManager();

    private final Deque<Entry> undoStack = new ArrayDeque<>();
    private final Deque<Entry> redoStack = new ArrayDeque<>();

    private HistoryManager() {
    }

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    /** An edit in progress: the touched lanes' asset lists before it. */
    public static final class Edit {
        final Map<HAELane, List<HAEAsset>> before = new LinkedHashMap<>();
    }

    private static final class Entry {
        final String name;
        final Map<HAELane, List<HAEAsset>> before;
        final Map<HAELane, List<HAEAsset>> after;

        Entry(String name, Map<HAELane, List<HAEAsset>> before, Map<HAELane, List<HAEAsset>> after) {
            this.name = name;
            this.before = before;
            this.after = after;
        }
    }

    public Edit begin(HAELane... lanes) {
        Edit edit = new Edit();
        for (HAELane lane : lanes) {
            edit.before.put(lane, snapshot(lane.getAssets()));
        }
        return edit;
    }

    public synchronized void commit(String name, Edit edit) {
        Map<HAELane, List<HAEAsset>> after = new LinkedHashMap<>();
        for (HAELane lane : edit.before.keySet()) {
            after.put(lane, snapshot(lane.getAssets()));
        }
        undoStack.push(new Entry(name, edit.before, after));
        redoStack.clear();
    }

    public synchronized boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public synchronized boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /** Takes back the last edit; its action name, or null when there is none. */
    public synchronized String undo() {
        Entry entry = undoStack.poll();
        if (entry == null) {
            return null;
        }
        restore(entry.before);
        redoStack.push(entry);
        return entry.name;
    }

    /** Does the last undone edit again; its action name, or null when there is none. */
    public synchronized String redo() {
        Entry entry = redoStack.poll();
        if (entry == null) {
            return null;
        }
        restore(entry.after);
        undoStack.push(entry);
        return entry.name;
    }

    public synchronized void clearHistory() {
        undoStack.clear();
        redoStack.clear();
    }

    private static List<HAEAsset> snapshot(List<HAEAsset> assets) {
        List<HAEAsset> copies = new ArrayList<>();
        for (HAEAsset asset : assets) {
            HAEAsset copy = asset.copy();
            copy.setUuid(asset.getUuid());
            copies.add(copy);
        }
        return copies;
    }

    private static void restore(Map<HAELane, List<HAEAsset>> state) {
        for (Map.Entry<HAELane, List<HAEAsset>> e : state.entrySet()) {
            HAELane lane = e.getKey();
            lane.getAssets().clear();
            lane.getAssets().addAll(snapshot(e.getValue()));
            lane.updateAssetIndices();
            if (lane instanceof HAEAudioLane) {
                ((HAEAudioLane) lane).applyMuteToAssets(((HAEAudioLane) lane).getMute());
            }
            lane.refreshDuration();
        }
    }
}

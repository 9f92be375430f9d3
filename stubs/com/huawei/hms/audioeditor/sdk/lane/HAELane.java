// Stand-in of the audio SDK's engine: the base of a lane. Holds its assets in time order (no two
// overlap; touching is allowed), their indices and the lane's time range, and tells its timeline
// (LaneCallback) when the range changes. Delete and trim are recorded in HistoryManager.
package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.Draftable;
import com.huawei.hms.audioeditor.sdk.HAEErrorCode;
import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.LaneCallback;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataLane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class HAELane implements Draftable<HAEDataLane> {
    public enum HAELaneType { AUDIO, EFFECT }

    public enum HAETrimType { TRIM_IN, TRIM_OUT }

    private static final String TAG = "HAELane";

    protected final List<HAEAsset> assets = new CopyOnWriteArrayList<>();
    protected long startTime;
    protected long endTime;
    protected HAELaneType laneType;
    protected final LaneCallback callback;
    private int index;

    protected HAELane(LaneCallback callback) {
        this.callback = callback;
    }

    /** The lane's live asset list, in time order. */
    public List<HAEAsset> getAssets() {
        return assets;
    }

    public HAELaneType getLaneType() {
        return laneType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        for (HAEAsset asset : assets) {
            asset.setLaneIndex(index);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public HAEAsset getAssetByIndex(int index) {
        return index >= 0 && index < assets.size() ? assets.get(index) : null;
    }

    /** Splits the asset at index, point ms after its start. */
    public abstract boolean splitAsset(int index, long point);

    /** Places the asset at [startTime, startTime + duration) if that is free; keeps time order. */
    public boolean insertAsset(HAEAsset asset, long startTime, long duration) {
        if (asset == null || duration <= 0 || startTime < 0 || overlaps(startTime, startTime + duration, null)) {
            return false;
        }
        asset.setStartTime(startTime);
        asset.setEndTime(startTime + duration);
        int at = 0;
        while (at < assets.size() && assets.get(at).getStartTime() < startTime) {
            at++;
        }
        assets.add(at, asset);
        onAssetsChanged();
        refreshDuration();
        return true;
    }

    /** Whether [start, end) meets an asset of this lane other than except. */
    public boolean overlaps(long start, long end, HAEAsset except) {
        for (HAEAsset a : assets) {
            if (a != except && start < a.getEndTime() && end > a.getStartTime()) {
                return true;
            }
        }
        return false;
    }

    public boolean removeAsset(int index) {
        if (index < 0 || index >= assets.size()) {
            return false;
        }
        assets.remove(index);
        onAssetsChanged();
        refreshDuration();
        return true;
    }

    /** Deletes the asset at index as an edit that can be undone. */
    public boolean removeAsset(int index, HAETimeLine timeLine) {
        HistoryManager.Edit edit = HistoryManager.getInstance().begin(this);
        if (!removeAsset(index)) {
            return false;
        }
        HistoryManager.getInstance().commit(HistoryManager.ACTION_DELETE, edit);
        return true;
    }

    public boolean removeAssetAt(int index) {
        return removeAsset(index);
    }

    public void removeAllAssets() {
        assets.clear();
        refreshDuration();
    }

    /**
     * Trims time ms off the asset's start (TRIM_IN) or end (TRIM_OUT); a negative time gives back
     * trimmed audio. Refused when the asset would vanish, run past its file or meet another asset.
     * Undoable.
     */
    public boolean cutAsset(int index, long time, HAETrimType type) {
        HAEAsset asset = getAssetByIndex(index);
        if (asset == null) {
            return false;
        }
        long start = type == HAETrimType.TRIM_IN ? asset.getStartTime() + time : asset.getStartTime();
        long end = type == HAETrimType.TRIM_OUT ? asset.getEndTime() - time : asset.getEndTime();
        long trimmed = type == HAETrimType.TRIM_IN ? asset.getTrimIn() : asset.getTrimOut();
        if (end <= start || trimmed + time < 0 || overlaps(start, end, asset)) {
            SmartLog.w(TAG, "cutAsset refused: " + index + " " + time);
            return false;
        }
        HistoryManager.Edit edit = HistoryManager.getInstance().begin(this);
        float speed = asset instanceof HAEAudioAsset ? ((HAEAudioAsset) asset).getSpeed() : 1f;
        if (type == HAETrimType.TRIM_IN) {
            asset.updateTrimIn(Math.round((asset.getTrimIn() + time) * speed));
        } else {
            asset.updateTrimOut(Math.round((asset.getTrimOut() + time) * speed));
        }
        asset.setStartTime(start);
        asset.setEndTime(end);
        refreshDuration();
        HistoryManager.getInstance().commit(HistoryManager.ACTION_CUT, edit);
        return true;
    }

    /** Assets of list that sound anywhere in [start, end] (a point when start == end). */
    public List<HAEAsset> getVisibleAssetsList(List<HAEAsset> list, long start, long end) {
        List<HAEAsset> visible = new ArrayList<>();
        for (HAEAsset asset : list) {
            if (asset.getStartTime() <= end && asset.getEndTime() > start) {
                visible.add(asset);
            }
        }
        return visible;
    }

    public void updateAssetIndices() {
        for (int i = 0; i < assets.size(); i++) {
            assets.get(i).setIndex(i);
            assets.get(i).setLaneIndex(index);
        }
    }

    public void updateTimeRange() {
        refreshDuration();
    }

    /** Recomputes the lane's end from its assets and tells the timeline. */
    public void refreshDuration() {
        long end = 0;
        for (HAEAsset asset : assets) {
            end = Math.max(end, asset.getEndTime());
        }
        endTime = startTime + end;
        if (callback != null) {
            callback.onLaneUpdated();
        }
    }

    protected void notifyError(HAEErrorCode errorCode) {
        SmartLog.e(TAG, "lane " + index + " error " + errorCode.getErrorCode());
    }

    protected void onAssetsChanged() {
        updateAssetIndices();
    }
}

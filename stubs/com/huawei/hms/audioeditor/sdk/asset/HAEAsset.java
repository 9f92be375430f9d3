// Stand-in of the audio SDK's engine: a clip on a lane (id, file, place on the timeline, trims).
// Times are timeline ms; trimIn/trimOut are kept in source ms and read scaled by the clip's speed.
package com.huawei.hms.audioeditor.sdk.asset;

import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataAsset;

import java.util.UUID;

public abstract class HAEAsset {
    public enum HAEAssetType { AUDIO }

    protected String uuid = UUID.randomUUID().toString();
    protected final String path;
    protected long startTime;
    protected long endTime;
    protected long trimIn;
    protected long trimOut;
    protected int index;
    protected int laneIndex;

    protected HAEAsset(String path) {
        this.path = path;
    }

    public abstract HAEAssetType getType();

    /** A copy with a new uuid and everything else the same. */
    public abstract HAEAsset copy();

    /** A copy with a new uuid and the clip's effects left off. */
    public abstract HAEAsset copyNoSpecial();

    public abstract HAEDataAsset convertToDraft();

    protected float speedFactor() {
        return 1f;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return endTime - startTime;
    }

    public long getTrimIn() {
        return (long) (trimIn / speedFactor());
    }

    public long getTrimOut() {
        return (long) (trimOut / speedFactor());
    }

    public void updateTrimIn(long sourceMs) {
        this.trimIn = Math.max(0, sourceMs);
    }

    public void updateTrimOut(long sourceMs) {
        this.trimOut = Math.max(0, sourceMs);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLaneIndex() {
        return laneIndex;
    }

    public void setLaneIndex(int laneIndex) {
        this.laneIndex = laneIndex;
    }

    protected void copyTo(HAEAsset other) {
        other.startTime = startTime;
        other.endTime = endTime;
        other.trimIn = trimIn;
        other.trimOut = trimOut;
        other.index = index;
        other.laneIndex = laneIndex;
    }
}

// Stand-in of the audio SDK's engine: draft bean of a project (its data and timeline), stored as
// JSON by HAELocalDataManager.
package com.huawei.hms.audioeditor.sdk.store.file.bean.project;

public class HAEDataProject {
    private String id;
    private String name;
    private String description;
    private String coverUrl;
    private long createTime;
    private long updateTime;
    private long duration;
    private long storageSize;
    private HAEDataTimeline timeline;

    private HAEDataProject() {
    }

    public HAEDataProject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStorageSize() {
        return storageSize;
    }

    public void setStorageSize(long storageSize) {
        this.storageSize = storageSize;
    }

    public HAEDataTimeline getTimeline() {
        return timeline;
    }

    public void setTimeline(HAEDataTimeline timeline) {
        this.timeline = timeline;
    }
}

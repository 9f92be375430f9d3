// Stand-in of the audio SDK's engine: an entry of the host app's list of drafts (newest first).
package com.huawei.hms.audioeditor.sdk;

public class HAEProject implements Comparable<HAEProject> {
    public enum ProjectType { EDIT }

    private final String projectId;
    private String name;
    private long createTime;
    private long updateTime;
    private long duration;
    private String coverPath;
    private long size;
    private ProjectType type;

    public HAEProject(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public ProjectType getType() {
        return type;
    }

    public void setType(ProjectType type) {
        this.type = type;
    }

    @Override
    public int compareTo(HAEProject other) {
        return Long.compare(other.updateTime, updateTime);
    }
}

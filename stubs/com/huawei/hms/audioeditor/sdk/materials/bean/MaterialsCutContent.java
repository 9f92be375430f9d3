// Stand-in for the audio SDK's materials-cloud bean (a column or one downloadable material), which
// no registry serves; filled by the stand-in MaterialsCloudDataManager.
package com.huawei.hms.audioeditor.sdk.materials.bean;

import java.util.Objects;

public class MaterialsCutContent {
    private String contentId;
    private String contentName;
    private String localPath;
    private int type;
    private String materialMenuId;
    private String keyword;
    private String downloadUrl;
    /**
     * 0 not downloaded, 1 downloading, 2 downloaded.
     */
    private int status;
    private long duration;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMaterialMenuId() {
        return materialMenuId;
    }

    public void setMaterialMenuId(String materialMenuId) {
        this.materialMenuId = materialMenuId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The same material whatever its download state. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MaterialsCutContent && Objects.equals(contentId, ((MaterialsCutContent) o).contentId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contentId);
    }

    @Override
    public String toString() {
        return "MaterialsCutContent{" + contentId + ", " + contentName + ", status " + status + "}";
    }
}

package com.huawei.hms.audioeditor.ui.common.bean;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

/**
 * One step of a material's download as a list shows it: the row (adapter position), the index in
 * the list's data, the material and the percent done.
 */
public class MaterialDownloadState {
    private final int position;

    private final int dataPosition;

    private final MaterialsCutContent content;

    private final int progress;

    public MaterialDownloadState(int position, int dataPosition, MaterialsCutContent content, int progress) {
        this.position = position;
        this.dataPosition = dataPosition;
        this.content = content;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public String getContentId() {
        return content.getContentId();
    }

    public MaterialsCutContent getContent() {
        return content;
    }

    public int getProgress() {
        return progress;
    }
}

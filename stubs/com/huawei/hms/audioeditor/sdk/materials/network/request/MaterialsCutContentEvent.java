// Stand-in for the audio SDK's materials-cloud request "materials of a column" (or, with a keyword,
// of a search), which no registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network.request;

public class MaterialsCutContentEvent {
    private String columnId;
    private String materialMenuId;
    private String keyword;
    private int offset;
    private int count;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Holds one audio material action for analytics: material and column identifiers, a duration, an
 * integer action type, a category and the inherited result detail. Values come from the
 * five-argument constructor or from setters, and toString renders them for logging.
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

/**
 * Audio material basic information
 *
 */
@KeepOriginal
public class EventMaterialInfo extends EventBaseInfo {

    /**
     * material id
     */
    private String materialId;

    /**
     * column id
     */
    private String columnId;

    // Material duration
    private String materialDuration;

    /**
     * Action type
     */
    private int actionType;

    /**
     * Material category
     */
    private String materialType;

    public EventMaterialInfo() {
    }

    /**
     * Sets all five material fields; the inherited result detail is left untouched by this
     * constructor. Duration is taken as a string, so its unit and formatting come from the caller.
     */
    public EventMaterialInfo(String materialId, String columnId, String materialDuration, int actionType, String materialType) {
        this.materialId = materialId;
        this.columnId = columnId;
        this.materialDuration = materialDuration;
        this.actionType = actionType;
        this.materialType = materialType;
    }

    public int getActionType() {
        return actionType;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getMaterialDuration() {
        return materialDuration;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setMaterialDuration(String materialDuration) {
        this.materialDuration = materialDuration;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    @Override
    public String toString() {
        // The text carries no interfaceType entry, unlike the other info classes here. For
        // example, action type 1 with result "0" ends with actionType=1, materialType='...',
        // resultDetail='0'.
        final StringBuilder sb = new StringBuilder();
        sb.append("EventMaterialInfo{");
        sb.append("materialId='").append(materialId).append('\'');
        sb.append(", columnId='").append(columnId).append('\'');
        sb.append(", materialDuration='").append(materialDuration).append('\'');
        sb.append(", actionType=").append(actionType);
        sb.append(", materialType='").append(materialType).append('\'');
        sb.append(", resultDetail='").append(resultDetail).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

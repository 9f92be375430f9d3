package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 * Fields are public and also have getters, so values can be changed after construction without
 * going through this class.
 */
@KeepOriginal
public class ChildColumnEvent {
    public boolean isForceNetwork;

    public int count;

    public int offset;

    public String columnId;

    @KeepOriginal
    public ChildColumnEvent(String columnId, int offset, int count, boolean isForceNetwork) {
        this.columnId = columnId;
        this.offset = offset;
        this.count = count;
        this.isForceNetwork = isForceNetwork;
    }

    /**
     * Get ColumnId
     *
     * @return ColumnId
     */
    @KeepOriginal
    public String getColumnId() {
        return columnId;
    }

    /**
     * Get the data count
     *
     * @return the data count
     */
    @KeepOriginal
    public int getCount() {
        return count;
    }

    /**
     * Get the index
     *
     * @return the index
     */
    @KeepOriginal
    public int getOffset() {
        return offset;
    }

    /**
     * Is network required
     *
     * @return True if network is required
     */
    @KeepOriginal
    public boolean isForceNetwork() {
        return isForceNetwork;
    }

    @Override
    public String toString() {
        // The label text is fixed in this string and does not follow the class name.
        return "MaterialsCutContentEvent{" + "columnId='" + columnId + '\'' + ", offset=" + offset + ", count=" + count + ", isForceNetwork=" + isForceNetwork + '}';
    }

}

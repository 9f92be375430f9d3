package com.huawei.hms.videoeditor.ai.http.bean;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 * Indicate a download task
 */
@KeepOriginal
public class MaterialsDownloadResourceEvent {
    /**
     * A reference to the Context is held, so the Context stays reachable for as long as this event
     * is.
     */
    public Context context;

    public String url;

    public String contentId;

    public int contentType;

    public String categoryId;

    public String categoryName;

    public String contentName;

    public String encryptionKey;

    public String checksum;

    public boolean isUpdate;

    /**
     * Leaves every reference null, contentType 0 and isUpdate false until the setters or public
     * fields fill them in.
     */
    public MaterialsDownloadResourceEvent() {
    }

    /**
     * Five adjacent String parameters share one type, so arguments passed in the wrong order still
     * compile. Keep call sites in this exact order: categoryId, categoryName, contentName,
     * encryptionKey, checksum.
     */
    public MaterialsDownloadResourceEvent(Context context, String url, String contentId, int contentType, String categoryId, String categoryName, String contentName, String encryptionKey, String checksum, boolean isUpdate) {
        this.context = context;
        this.url = url;
        this.contentId = contentId;
        this.contentType = contentType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.contentName = contentName;
        this.encryptionKey = encryptionKey;
        this.checksum = checksum;
        this.isUpdate = isUpdate;
    }

    /**
     * Get CategoryId
     *
     * @return categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Get categoryName
     *
     * @return categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Get checksum
     *
     * @return checksum
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Get contentId
     *
     * @return contentId
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * Get contentName
     *
     * @return contentName
     */
    public String getContentName() {
        return contentName;
    }

    /**
     * Get contentType
     *
     * @return contentType
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * Get context
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get encryptionKey
     *
     * @return encryptionKey
     */
    public String getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Get url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * is update task
     *
     * @return is update task
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * set CategoryId
     *
     * @param categoryId
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * set CategoryName
     *
     * @param categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * set checksum
     *
     * @param checksum
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * set contentId
     *
     * @param contentId
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * set ContentName
     *
     * @param contentName
     */
    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * set ContentType
     *
     * @param contentType
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * set Context
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * set encryptionKey
     *
     * @param encryptionKey
     */
    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * set isUpdate
     *
     * @param update
     */
    public void setUpdate(boolean update) {
        // The boolean property is named "update", so isUpdate() and setUpdate(boolean) form the
        // getter/setter pair.
        isUpdate = update;
    }

    /**
     * set url
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Every field is included, encryptionKey and checksum among them. The context is printed
        // through its own toString(), so any log of this event carries all of these values.
        return "MaterialsDownloadResourceEvent{" + "context=" + context + ", url='" + url + '\'' + ", contentId='" + contentId + '\'' + ", contentType=" + contentType + ", categoryId='" + categoryId + '\'' + ", categoryName='" + categoryName + '\'' + ", contentName='" + contentName + '\'' + ", encryptionKey='" + encryptionKey + '\'' + ", checksum='" + checksum + '\'' + ", isUpdate=" + isUpdate + '}';
    }
}

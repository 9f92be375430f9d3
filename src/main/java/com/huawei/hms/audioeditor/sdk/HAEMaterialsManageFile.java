/*
 * Front end for cloud sound materials. It builds request events for column lists, the parent
 * column id, material pages and download URLs, and passes each to the static
 * MaterialsCloudDataManager with a listener that gets this instance and the caller's callback. It
 * also downloads a material file into a given folder. Argument checks run first and report
 * failures through the callback as numeric codes instead of throwing. materialType is shared
 * state: getMaterialsByColumnId overwrites it and getDownLoadUrlById sends it, so a URL request
 * uses the type from the latest page query.
 */
package com.huawei.hms.audioeditor.sdk;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import com.huawei.hms.audioeditor.common.network.NetworkUtil;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsDownloadCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.audioeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;

/**
 * Materials management class
 *
 */
public class HAEMaterialsManageFile {
    /**
     * Set by cancelDownloadTasks and cleared again when a new URL request starts; the listeners
     * receive this instance.
     */
    boolean cancelled = false;

    /**
     * Material type sent with URL requests until getMaterialsByColumnId replaces it.
     */
    public String materialType = "sound_section";

    /**
     * The constructor
     */
    @KeepOriginal
    public HAEMaterialsManageFile() {
    }

    /**
     * Use MaterialsCallBack to obtain the SoundList information.
     *
     * @param fatherColumnId father column id
     * @param callBack materials callback
     */
    @KeepOriginal
    public void getColumnsByFatherColumnId(String fatherColumnId, MaterialsCallBack callBack) {
        MaterialsCutColumnEvent columnEvent = new MaterialsCutColumnEvent();
        columnEvent.setMaterialMenuId(fatherColumnId);
        // No argument check is made here; the id is passed on as given.
        MaterialsCloudDataManager.getColumnsByFatherColumnId(columnEvent, new MaterialsColumnListener(this, callBack));
    }

    /**
     * Obtains the download URL of the material with the given id.
     *
     * @param callBack materials callback
     */
    @KeepOriginal
    public void getDownLoadUrlById(String materialsId, MaterialsCallBack callBack) {
        if (TextUtils.isEmpty(materialsId)) {
            if (null != callBack) {
                callBack.onError(2008);
            }
            return;
        }
        // A new URL request clears any earlier cancel.
        cancelled = false;

        MaterialsDownLoadEvent downEvent = new MaterialsDownLoadEvent();
        downEvent.setMaterialsId(materialsId);
        downEvent.setMaterialType(materialType);
        MaterialsCloudDataManager.setUI(false);
        MaterialsCloudDataManager.getDownLoadUrlById(downEvent, new MaterialsDownLoadListener(this, callBack));
    }

    /**
     * Obtains the father column id.
     *
     * @param callBack materials callback
     */
    @KeepOriginal
    public void getFatherId(MaterialsCallBack callBack) {
        MaterialsCloudDataManager.getFatherId(new MaterialsFatherIdListener(this, callBack));
    }

    /**
     * Use MaterialsCallBack to obtain the MaterialsList information.
     *
     * @param materialType material menu id
     * @param mediaTypeName column id
     * @param loadMoreIndex offset
     * @param pageSize count
     * @param callBack materials callback
     */
    @KeepOriginal
    public void getMaterialsByColumnId(String materialType, String mediaTypeName, int loadMoreIndex, int pageSize,
        MaterialsCallBack callBack) {
        // The type is stored before validation, so even a rejected call changes the type that
        // later URL requests send.
        this.materialType = materialType;
        MaterialsCutContentEvent contentEvent = new MaterialsCutContentEvent();
        contentEvent.setColumnId(mediaTypeName);
        contentEvent.setMaterialMenuId(materialType);
        contentEvent.setOffset(loadMoreIndex);
        contentEvent.setCount(pageSize);
        // The offset must be 0 or more and the page size at least 1; for example, offset 0 with
        // pageSize 0 gives 2008 and sends nothing.
        if (pageSize <= 0 || loadMoreIndex < 0) {
            if (null != callBack) {
                callBack.onError(2008);
            }
            return;
        }
        if (TextUtils.isEmpty(mediaTypeName)) {
            if (null != callBack) {
                callBack.onError(2008);
            }
            return;
        }
        MaterialsCloudDataManager.getMaterialsByColumnId(contentEvent, new MaterialsContentListener(this, callBack));
    }

    /**
     * Cancels the download tasks.
     */
    @KeepOriginal
    public void cancelDownloadTasks() {
        cancelled = true;
        MaterialsCloudDataManager.cancelDownloadTasks();
    }

    /**
     * Method downloads materials
     *
     * @param url url
     * @param downloadDir downloadDir
     * @param type type
     * @param callBack download callback
     */
    @KeepOriginal
    public void downloadResource(String url, String downloadDir, String type, MaterialsDownloadCallBack callBack) {
        boolean isError = false;
        // The URL must be non-empty, be accepted by NetworkUtil.isURL and contain '?', because the
        // extension is read from the part before the last '?'.
        if (TextUtils.isEmpty(url) || !NetworkUtil.isURL(url) || !url.contains("?")) {
            if (null != callBack) {
                callBack.onDownloadFailed(8009);
            }
            isError = true;
        }
        if (isError) {
            return;
        }
        // fileType doubles as a success flag: each failing branch below reports once and leaves it
        // null, so nothing is downloaded.
        String fileType = null;
        // The folder must already exist as a directory; a blank path or a non-directory gives
        // 8006, and no folder is created.
        if (TextUtils.isEmpty(downloadDir)) {
            if (null != callBack) {
                callBack.onDownloadFailed(8006);
            }
        } else {
            File dirFile = new File(downloadDir);
            if (!dirFile.isDirectory()) {
                if (null != callBack) {
                    callBack.onDownloadFailed(8006);
                }
            } else {
                // An empty type gives 8007, since the type becomes the saved file's base name.
                if (TextUtils.isEmpty(type)) {
                    if (null != callBack) {
                        callBack.onDownloadFailed(8007);
                    }
                } else {
                    String subUrl = url.substring(0, url.lastIndexOf("?"));
                    // Example: a URL path ending in "voice.mp3?sign=x" gives a subUrl ending in
                    // "voice.mp3" and a fileType of ".mp3", so the file is saved as type plus
                    // ".mp3".
                    fileType = subUrl.substring(subUrl.lastIndexOf("."));
                    // Only a dot followed by three characters passes, so ".mp3" is accepted and
                    // ".flac" gets 8009.
                    if (!TextUtils.isEmpty(fileType) && fileType.length() == 4) {
                        File file = new File(downloadDir, type + fileType);
                        // An existing file with that name is not overwritten; it is reported with
                        // 1006.
                        if (file.exists()) {
                            if (null != callBack) {
                                callBack.onDownloadFailed(1006);
                            }
                            fileType = null;
                        }
                    } else {
                        if (null != callBack) {
                            callBack.onDownloadFailed(8009);
                        }
                        fileType = null;
                    }
                }
            }
        }

        if (fileType != null) {
            // Write access is tested under a name prefixed with the current time in milliseconds,
            // not under the final file name.
            if (!FileUtil.checkFileWritePermission(downloadDir, System.currentTimeMillis() + type + fileType)) {
                SmartLog.e("HAEMaterialsManageFile", "no StoragePermission!");
                if (null != callBack) {
                    callBack.onDownloadFailed(2002);
                }
                return;
            }
            // fileId is the final file name and contentId is the bare type.
            MaterialsDownloadResourceEvent event = new MaterialsDownloadResourceEvent();
            event.setContext(HAEEditorLibraryApplication.getContext());
            event.setUrl(url);
            event.setFileId(type + fileType);
            event.setContentId(type);
            event.setDownloadDir(downloadDir);
            MaterialsCloudDataManager.downloadResource(event, new MaterialsDownloadListener2(this, callBack));
        }
    }

    /**
     * Maps MaterialsException codes to caller codes: 4 or -4 become 2009, 401101 becomes 8010 and
     * 2002 becomes 2008. Every other code, and every exception of another type, becomes 4004.
     */
    final void handleError(Exception exception, MaterialsCallBack callBack) {
        if (exception instanceof MaterialsException) {
            MaterialsException materialsException = (MaterialsException) exception;
            // With a null callBack the matching branches fall through, and the final check skips
            // it as well, so nothing is reported.
            if ((materialsException.getErrorCode() == 4 || materialsException.getErrorCode() == -4)
                && null != callBack) {
                callBack.onError(2009);
                return;
            }
            if (materialsException.getErrorCode() == 401101 && null != callBack) {
                callBack.onError(8010);
                return;
            }
            if (materialsException.getErrorCode() == 2002 && null != callBack) {
                callBack.onError(2008);
                return;
            }
        }
        if (null != callBack) {
            callBack.onError(4004);
        }
    }
}

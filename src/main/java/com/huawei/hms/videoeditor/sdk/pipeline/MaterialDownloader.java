/*
 * A content item and its download-URL response are turned into a DownloadRequest, and the download
 * is started with a DownloadCallback. Failures are passed to the HVEDownloadMaterialListener.
 * handleFinish creates a DownloadEvent for the content id and records its start time.
 * reportDownload later looks that event up to record the end time and the result.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.materials.HVEDownloadMaterialListener;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.DownloadEvent;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.DownloadReporter;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorEventReporter;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsNetworkClient;
import com.huawei.hms.videoeditor.sdk.materials.network.request.DownloadRequest;
import com.huawei.hms.videoeditor.sdk.materials.network.response.DownloadUrlResponse;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;

public class MaterialDownloader {
    /**
     * Failures from the whole chain (detail query, URL query) end up at this listener.
     */
    HVEDownloadMaterialListener listener;

    public MaterialDownloader(HVEDownloadMaterialListener listener) {
        this.listener = listener;
    }

    final void reportDownload(DownloadRequest request, File file, boolean success, int errorCode) {
        // find returns null when no event exists for this id. In that case only the error-code
        // report below runs.
        DownloadEvent event = DownloadEvent.find(request.getContentId());
        if (event != null) {
            event.setEndTime(System.currentTimeMillis());
            long code = errorCode;
            event.onDownloadFinished(file, request, success, code);
            // DownloadReporter is called only for failed downloads whose request result code is
            // 13.
            if (!success && request.getResultCode() == 13) {
                DownloadReporter.report(request.getContentId(), event.getStartTime(), System.currentTimeMillis(), 0,
                        success, code);
            }
        }
        // A zero error code counts as success, and nothing is sent to the error reporter.
        if (errorCode != 0) {
            ErrorEventReporter.reportError(String.valueOf(errorCode));
        }
    }


    public void handleFinish(MaterialsCutContent materialsCutContent, DownloadUrlResponse response) {
        SmartLog.i("QueryDownloadListener","onFinish");
        // The start time is recorded before the request is built, so the measured span covers the
        // whole download.
        DownloadEvent.obtain(materialsCutContent.getContentId()).setStartTime(System.currentTimeMillis());
        materialsCutContent.setDownloadUrl(response.getDownloadUrl());
        materialsCutContent.setEncryptionKey(response.getEncryptionKey());
        // The checksum and update time change only when the response has non-empty values. The URL
        // and encryption key are always overwritten.
        if (!TextUtils.isEmpty(response.getChecksum())) {
            materialsCutContent.setChecksum(response.getChecksum());
        }
        if (!TextUtils.isEmpty(response.getUpdateTime())) {
            materialsCutContent.setUpdateTime(response.getUpdateTime());
        }
        // The request fields are copied after the updates above, so the request carries the new
        // URL, key and checksum.
        DownloadRequest request = new DownloadRequest();
        request.setType(materialsCutContent.getType());
        request.setContext(HVEEditorLibraryApplication.getContext());
        request.setDownloadUrl(materialsCutContent.getDownloadUrl());
        request.setContentId(materialsCutContent.getContentId());
        request.setCategoryId(materialsCutContent.getCategoryId());
        request.setCategoryName(materialsCutContent.getCategoryName());
        request.setContentName(materialsCutContent.getContentName());
        request.setChecksum(materialsCutContent.getChecksum());
        request.setEncryptionKey(materialsCutContent.getEncryptionKey());
        // Every download made here asks for the file to be unzipped.
        request.setNeedUnzip(true);
        MaterialsNetworkClient.downloadMaterial(request, new DownloadCallback(this, materialsCutContent, request));
    }

    public void handleError(Exception e) {
        LogHelper.logException(e, LogHelper.newBuilder("onError:"), "QueryDownloadListener");
        this.listener.onFailed(e);
    }
}

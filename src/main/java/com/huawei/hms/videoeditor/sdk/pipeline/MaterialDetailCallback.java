/*
 * Results of a download-URL query are passed back to the MaterialDownloader owned by a
 * ContentDetailListener. A failure goes to handleError. On success, the stored content and the URL
 * response go to handleFinish, which starts the download.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallback;
import com.huawei.hms.videoeditor.sdk.materials.network.response.DownloadUrlResponse;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * each content, need query the content download url
 *
 */
class MaterialDetailCallback implements MaterialsCallback {

    /**
     * parent
     */
    final ContentDetailListener parent;
    /**
     * The materials content returned by the server
     */
    final MaterialsCutContent content;

    /**
     * Callback for querying material details
     *
     */
    MaterialDetailCallback(ContentDetailListener listener, MaterialsCutContent content) {
        this.parent = listener;
        this.content = content;
    }

    @Override
    public void onError(Exception e) {
        LogHelper.logMessage(e.getMessage(), "Exception : Download Failed ", "MaterialDetailReq");

        // The downloader is reached through the parent's package-private field, and its listener
        // receives this same exception.
        parent.downloader.handleError(e);
    }

    @Override
    public void onFinish(Object result) {
        // The cast assumes the query returns a DownloadUrlResponse. Any other type would throw a
        // ClassCastException.
        DownloadUrlResponse response = (DownloadUrlResponse) result;
        SmartLog.i("MaterialDetailReq", "getDownLoadUrlById success");

        parent.downloader.handleFinish(content, response);
    }

}

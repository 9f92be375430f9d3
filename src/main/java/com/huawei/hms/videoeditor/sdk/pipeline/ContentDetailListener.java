/*
 * Responses to content detail requests are handled here. The first content in the response is
 * taken and its download URL is queried, with a MaterialDetailCallback that hands the result on to
 * the MaterialDownloader. Empty responses and failures send the request again with data source
 * 1003, up to fixed limits. Final failures and null responses go to downloader.handleError.
 * errorCount[0] counts failed requests and starts at 0. errorCount[1] counts empty responses and
 * starts at 1, so it allows fewer re-pulls.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseEvent;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseResponse;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorEventReporter;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsNetworkClient;
import com.huawei.hms.videoeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.contentdetail.ContentDetailEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.contentdetail.ContentDetailReq;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.contentdetail.ContentDetailResp;
import com.huawei.hms.videoeditor.sdk.materials.network.request.DownloadUrlRequest;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsListResponse;
import com.huawei.hms.videoeditor.sdk.materials.network.utils.DataConvert;
import com.huawei.hms.videoeditor.sdk.util.PreferenceStore;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class ContentDetailListener implements HttpCallBackListener {
    /**
     * The field is package-private so that MaterialDetailCallback can reach the downloader through
     * its parent reference.
     */
    MaterialDownloader downloader;
    /**
     * The request is held weakly. Once it has been collected, responses end without reaching the
     * downloader.
     */
    private WeakReference<ContentDetailReq> request;
    private PreferenceStore cache;
    /**
     * Index 0 starts at 0, so errors give two retries. Index 1 starts at 1, so an empty response
     * gives only one re-pull before failing.
     */
    private final int[] errorCount = new int[]{0, 1};

    public ContentDetailListener(ContentDetailEvent event, PreferenceStore cache, MaterialDownloader downloader) {
        this.downloader = downloader;
        this.cache = cache;
    }

    public void setRequest(ContentDetailReq req) {
        this.request = new WeakReference<>(req);
    }

    @Override
    public void onComplete(BaseEvent baseEvent, BaseResponse baseResponse) {
        ContentDetailEvent detailEvent = (ContentDetailEvent) baseEvent;
        ContentDetailResp contentDetailResp = (ContentDetailResp) baseResponse;
        SmartLog.d("MaterialDetailReq","cutContent value is : " + detailEvent);
        SmartLog.d("MaterialDetailReq","cutContentResp value is : " + contentDetailResp);
        // A null response is reported with code 14, both to the downloader and to the error
        // reporter, and is not retried.
        if (contentDetailResp == null) {
            SmartLog.e("MaterialDetailReq", "response is null");
            downloader.handleError(new MaterialsException("cutContent is null", 14L));
            ErrorEventReporter.reportError(String.valueOf(14));
            return;
        }
        if (request != null) {
            ContentDetailReq req = request.get();

            if (req != null) {
                // The converted list is wrapped with result code 0 and then read back for the
                // empty check.
                MaterialsListResponse materialsResponseStruct = new MaterialsListResponse();
                List<MaterialsCutContent> cutContentList = DataConvert.contentResp2MTSContents(contentDetailResp);
                materialsResponseStruct.setContents(cutContentList);
                materialsResponseStruct.setResultCode(0);
                List<MaterialsCutContent> myOnContent = materialsResponseStruct.getContents();
                if (myOnContent.isEmpty()) {
                    int[] errorIndices = ContentDetailListener.this.errorCount;
                    // The check uses the value before the increment. From the start value of 1,
                    // the first empty response re-pulls and the second fails with code -1.
                    if (errorIndices[1]++ >= 2) {
                        ContentDetailListener.this.downloader.handleError(new MaterialsException("No material found", -1L));
                        return;
                    }

                    // setDataFrom runs before createKey, so the cached timestamp is stored under
                    // the key of the changed event.
                    detailEvent.setDataFrom(1003);
                    String event = CacheKeyHelper.getInstance().createKey(detailEvent.toString());
                    req.columnDetailReqAsync(detailEvent);
                    ContentDetailListener.this.cache.putLong(event, System.currentTimeMillis());
                    return;
                }

                // Only the first content is used, and any further entries are ignored.
                MaterialsCutContent content = myOnContent.get(0);
                DownloadUrlRequest urlRequest = new DownloadUrlRequest();
                urlRequest.setContentId(content.getContentId());
                // The callback keeps this listener and the content, so the URL result can be
                // joined back to its content.
                MaterialDetailCallback callback = new MaterialDetailCallback(ContentDetailListener.this, content);
                MaterialsNetworkClient.queryDownloadUrl(urlRequest, callback);
            }
        }
    }

    @Override
    public void onError(BaseEvent baseEvent, long errorCode, String errorMsg) {
        ContentDetailEvent detailEvent = (ContentDetailEvent) baseEvent;
        SmartLog.e("MaterialDetailReq", "response is null");
        SmartLog.e("MaterialDetailReq", "get materials failed: " + errorCode);
        int[] errorIndices = ContentDetailListener.this.errorCount;
        // Error counter values 0 and 1 retry, and at 2 the error goes to the downloader with code
        // 2.
        if (errorIndices[0]++ >= 2) {
            ContentDetailListener.this.downloader.handleError(new MaterialsException(errorMsg, 2L));
            ErrorEventReporter.reportError(String.valueOf(errorCode));
            return;
        }

        // The event is changed before the request is checked. If the request has been collected,
        // the method returns without reporting anything.
        detailEvent.setDataFrom(1003);
        if (request == null) {
            return;
        }
        ContentDetailReq req = request.get();
        if (req == null) {
            return;
        }
        String event = CacheKeyHelper.getInstance().createKey(detailEvent.toString());
        req.columnDetailReqAsync(detailEvent);
        ContentDetailListener.this.cache.putLong(event, System.currentTimeMillis());
        SmartLog.i("MaterialDetailReq","queryColumnListEvent value is : " + detailEvent);
    }
}

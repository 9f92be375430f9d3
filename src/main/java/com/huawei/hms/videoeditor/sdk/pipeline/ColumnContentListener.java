/*
 * Responses to column content (template list) requests are handled here. Each response is
 * converted to a TemplateResponse and delivered to an HVEMaterialsResponseCallback. When the
 * column is empty, when the cached timestamp is older than ten minutes, or when the request fails,
 * the request is sent again with data source 1003, up to fixed limits. errorCount[0] limits
 * retries after errors, and errorCount[1] limits re-pulls after empty or stale results.
 * needUpdateAll sends the response after a stale refresh to onUpdate instead of onFinish.
 * setRequest must be called before any response arrives, or responses are dropped without a
 * callback.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseEvent;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseResponse;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.videoeditor.materials.HVEMaterialsResponseCallback;
import com.huawei.hms.videoeditor.materials.TemplateItem;
import com.huawei.hms.videoeditor.materials.TemplateResponse;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorEventReporter;
import com.huawei.hms.videoeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columncontent.ColumnContentListEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columncontent.ColumnContentListReq;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columncontent.ColumnContentListResp;
import com.huawei.hms.videoeditor.sdk.materials.network.utils.DataConvert;
import com.huawei.hms.videoeditor.sdk.util.PreferenceStore;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class ColumnContentListener implements HttpCallBackListener {
    private HVEMaterialsResponseCallback<TemplateResponse> callback;
    /**
     * The request is held weakly, so it can be garbage-collected. Once it has been collected, any
     * later response ends without a retry or a callback.
     */
    private WeakReference<ColumnContentListReq> request;
    private PreferenceStore cache;
    /**
     * Index 0 counts retries after errors and index 1 counts re-pulls after empty or stale
     * responses. Both counters start at 0 and are never reset.
     */
    private final int[] errorCount = new int[]{0, 0};
    /**
     * This one-element array is used as a mutable flag.
     */
    private final boolean[] needUpdateAll = new boolean[]{false};
    private String cacheKey;

    public ColumnContentListener(PreferenceStore cache, HVEMaterialsResponseCallback<TemplateResponse> callback,
            ColumnContentListEvent event) {
        this.cache = cache;
        this.callback = callback;
        // The key is fixed from the event at construction time and is read when the age of the
        // cached data is checked.
        this.cacheKey = CacheKeyHelper.getInstance().createKey(event.toString());
    }

    public void setRequest(ColumnContentListReq req) {
        this.request = new WeakReference<>(req);
    }

    @Override
    public void onComplete(BaseEvent baseEvent, BaseResponse baseResponse) {
        final ColumnContentListEvent columnContentListEvent = (ColumnContentListEvent) baseEvent;
        final ColumnContentListResp columnContentListResp = (ColumnContentListResp) baseResponse;
        LogHelper.logValue("onComplete: ", columnContentListResp, "ChildColumnReq");
        // A null response is reported with code 14 and is not retried.
        if (null == columnContentListResp) {
            SmartLog.e("ChildColumnReq", "response is null");
            this.callback.onError(new MaterialsException("cutContent is null", 14L));
            return;
        }
        DataSourceState.getInstance().setFromNetwork(columnContentListResp.isFromNetWork());

        final TemplateResponse myResContent = DataConvert.templateResp2templateResponse(columnContentListResp);
        List<TemplateItem> templates = myResContent.getTemplates();
        // Without a live request, the response is dropped with no callback.
        if (request == null) {
            return;
        }
        final ColumnContentListReq req = request.get();
        if (req == null) {
            return;
        }
        // No content in the current column, continue to pull
        if (templates.isEmpty()) {
            // The check uses the value before the increment. Counter values 0 and 1 re-pull, and
            // at 2 the empty result is delivered through onFinish. The stale-data path increments
            // the same counter.
            if (ColumnContentListener.this.errorCount[1]++ >= 2) {
                ColumnContentListener.this.callback.onFinish(myResContent);
                return;
            }
            // setDataFrom runs before createKey, so the key is built from the changed event and
            // not from cacheKey.
            columnContentListEvent.setDataFrom(1003);
            String event = CacheKeyHelper.getInstance().createKey(columnContentListEvent.toString());
            req.columnContentReqAsync(columnContentListEvent);
            ColumnContentListener.this.cache.putLong(event, System.currentTimeMillis());
            return;
        }
        SmartLog.d("ChildColumnReq", "columnId is: " + columnContentListEvent.getColumnId() + "; materialsCutContents value is : " + templates.size());
        // With no stored timestamp, getLong returns -1, the difference is huge and a refresh
        // always follows. 600000 ms is ten minutes, so data stored nine minutes ago (540000) skips
        // the refresh.
        if (System.currentTimeMillis() - ColumnContentListener.this.cache.getLong(ColumnContentListener.this.cacheKey, -1L) > 600000L) {
            // The current data is delivered first. The refresh response then reaches onUpdate
            // because needUpdateAll is set.
            ColumnContentListener.this.callback.onFinish(myResContent);
            // Once the shared counter has reached 2, no more refreshes are issued and this result
            // is final.
            if (ColumnContentListener.this.errorCount[1]++ >= 2) {
                return;
            }

            columnContentListEvent.setDataFrom(1003);
            // Cache key derived from the event
            String event = CacheKeyHelper.getInstance().createKey(columnContentListEvent.toString());
            // Re-pull the template data
            req.columnContentReqAsync(columnContentListEvent);
            ColumnContentListener.this.needUpdateAll[0] = true;
            // Record the request time for the key
            ColumnContentListener.this.cache.putLong(event, System.currentTimeMillis());
            return;
        }
        // The first response after a refresh goes to onUpdate and clears the flag. Every other
        // response goes to onFinish.
        if (ColumnContentListener.this.needUpdateAll[0]) {
            ColumnContentListener.this.callback.onUpdate(myResContent);
            ColumnContentListener.this.needUpdateAll[0] = false;
        } else {
            ColumnContentListener.this.callback.onFinish(myResContent);
        }
    }

    @Override
    public void onError(BaseEvent baseEvent, long errorCode, String errorMsg) {
        ColumnContentListEvent columnContentListEvent = (ColumnContentListEvent) baseEvent;
        SmartLog.e("ChildColumnReq", "materials lists return error: " + errorCode);
        // Error 104003 is reported straight away as code 7, with no retry.
        if (errorCode == 104003) {
            ColumnContentListener.this.callback.onError(
                new MaterialsException(errorMsg, 7L));
            SmartLog.e("ChildColumnReq", "materials lists return errorMsg: " + errorMsg);
            ErrorEventReporter.reportError(String.valueOf(errorCode));
            return;
        }

        int[] retryCounts = ColumnContentListener.this.errorCount;
        // The check uses the value before the increment, so counter values 0 and 1 retry, giving
        // two retries. The third error is reported as code 2. The counter also goes up when the
        // request has already been collected.
        if (retryCounts[0]++ < 2) {
            columnContentListEvent.setDataFrom(1003);
            String event = CacheKeyHelper.getInstance().createKey(columnContentListEvent.toString());
            // If the request is gone, the method returns without calling the callback.
            if (this.request == null) {
                return;
            }
            ColumnContentListReq req = this.request.get();
            if (req == null) {
                return;
            }
            req.columnContentReqAsync(columnContentListEvent);

            ColumnContentListener.this.cache.putLong(event, System.currentTimeMillis());
            SmartLog.d("ChildColumnReq", "columnContentListEvent value is : " + columnContentListEvent);
            return;
        }

        // Once the retries are used up, the failure goes to the callback with code 2 and to the
        // error reporter.
        ColumnContentListener.this.callback.onError(new MaterialsException(errorMsg, 2L));
        ErrorEventReporter.reportError(String.valueOf(errorCode));
    }
}

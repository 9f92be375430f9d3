/*
 * Base class for HTTP responses. Subclasses report success, the result code and message, whether
 * to cache the response and whether it has a last-modified value. This class keeps the body sizes,
 * cache time, strategy ids, a network-origin flag and a lazily created map of extra key/value
 * data. safeSetBodySize fills both size fields from a body string.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import androidx.annotation.Nullable;

import com.huawei.hms.videoeditor.ai.cloudtask.Logger;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

@KeepOriginal
public abstract class InnerResponse {
    /**
     * Length of the body in UTF-8 bytes, as set by safeSetBodySize.
     */
    public int bodyByteSize;
    /**
     * Length of the body in chars (UTF-16 units), so it can differ from bodyByteSize.
     */
    public long bodySize;
    public long mCacheTime;
    /**
     * Null until the first addMoreMsg call; getMoreMsg treats null as an empty map.
     */
    public HashMap<String, Object> moreMsg;
    public List<String> strategyIds;
    public boolean isFromNetWork = false;

    /**
     * A repeated key replaces the earlier value.
     */
    public void addMoreMsg(String key, Object value) {
        if (this.moreMsg == null) {
            this.moreMsg = new HashMap<>();
        }
        this.moreMsg.put(key, value);
    }

    public int getBodyByteSize() {
        return this.bodyByteSize;
    }

    public long getBodySize() {
        return this.bodySize;
    }

    public long getCacheTime() {
        return this.mCacheTime;
    }

    @Nullable
    public Object getMoreMsg(String key) {
        HashMap<String, Object> map = this.moreMsg;
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    public abstract String getResponseResultCode();

    public abstract String getResponseResultMsg();

    public List<String> getStrategyIds() {
        return this.strategyIds;
    }

    public boolean isFromNetWork() {
        return this.isFromNetWork;
    }

    public abstract boolean isNeedResponseCache();

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean isRespOccurError() {
        return false;
    }

    public abstract boolean isResponseHavelastModify();

    public abstract boolean isResponseSuccess();

    /**
     * A null body gives 0 for both sizes. Otherwise bodySize counts chars and bodyByteSize counts
     * UTF-8 bytes, so "é" gives 1 and 2.
     */
    public void safeSetBodySize(String body) {
        long size;
        if (body == null) {
            size = 0;
        } else {
            size = (long) body.length();
        }
        this.bodySize = size;
        byte[] bytes = new byte[0];
        if (body != null) {
            try {
                bytes = body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the byte size stays 0 while bodySize keeps the char count.
                Logger.logException("CharsetUtils", "stringAsBytes:", e);
            }
        }
        this.bodyByteSize = bytes.length;
    }

    public void setBodyByteSize(int bodyByteSize) {
        this.bodyByteSize = bodyByteSize;
    }

    public void setBodySize(long bodySize) {
        this.bodySize = bodySize;
    }

    public void setCacheTime(long cacheTime) {
        this.mCacheTime = cacheTime;
    }

    public void setFromNetWork(boolean fromNetWork) {
        this.isFromNetWork = fromNetWork;
    }

    public void setStrategyIds(List<String> list) {
        this.strategyIds = list;
    }
}

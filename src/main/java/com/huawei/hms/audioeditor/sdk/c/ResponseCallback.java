/*
 * Single-method callback that receives a ResponseParser of any result type paired with an
 * HttpCallback.
 */
package com.huawei.hms.audioeditor.sdk.c;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpCallback;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.ResponseParser;

public interface ResponseCallback {
    void onResponse(ResponseParser<?> dYJsonResponseParser, HttpCallback dYCallback);
}

/*
 * Single-method callback that receives an HttpRequest paired with an HttpCallback.
 */
package com.huawei.hms.audioeditor.sdk.c;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpCallback;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpRequest;

public interface RequestCallback {
    void onRequest(HttpRequest httpRequest, HttpCallback dYCallback);
}

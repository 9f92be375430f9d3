/*
 * Creates the RestClient used for HTTP calls, configured from the timeouts in a ClientConfig;
 * getRestClient returns that same client on every call.
 */
package com.huawei.hms.audioeditor.sdk.c;

import com.huawei.hms.audioeditor.common.network.http.ability.util.AppContext;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;

public class ClientManager {

    protected ClientConfig config;

    protected RestClient restClient;

    public ClientManager(ClientConfig clientConfig) {
        this.config = clientConfig;
        SmartLog.i("ClientManager", "init, context = " + AppContext.getContext());
        // A null clientConfig fails here with a NullPointerException, because its timeouts are
        // read directly; the RestClient below wraps this one HttpClient.
        HttpClient httpClient = new HttpClient.Builder().connectTimeout(this.config.getConnectTimeout()).callTimeout(this.config.getCallTimeout()).retryTimeOnConnectionFailure(1).build();
        this.restClient = new RestClient.Builder().httpClient(httpClient).build();
    }

    public RestClient getRestClient() {
        return this.restClient;
    }
}

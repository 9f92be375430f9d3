package com.galtalin.lib.net

import com.galtalin.lib.utils.AppConfig
import okhttp3.OkHttpClient

/** Retrofit services of the lib, on the maker's server (AppConfig.serverUrl). */
class LibServiceProvider : BaseServiceProvider() {

    override fun addInterceptors(builder: OkHttpClient.Builder) {
        builder.hostnameVerifier(SslHelper.getHostnameVerifier())
        builder.sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
        builder.addInterceptor(ParamsInterceptor(NetParams.getInstance()))
    }

    fun mainApi(): MainApi =
        genRetrofitClient(AppConfig.serverUrl, TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS).create(MainApi::class.java)

    /** Plain calls to other servers: without the maker's headers (no login token leaves). */
    fun simpleApiService(): SimpleApiService = object : BaseServiceProvider() {}
        .genRetrofitClient(AppConfig.serverUrl, TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS).create(SimpleApiService::class.java)

    private companion object {
        const val TIMEOUT_MS = 30_000L
    }
}

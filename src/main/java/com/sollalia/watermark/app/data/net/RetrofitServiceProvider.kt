/*
 * Sets up the OkHttp client for the base provider with TLS helpers, a shared parameter interceptor
 * and silent logging, then creates the MainApi service on it.
 */
package com.sollalia.watermark.app.data.net

import com.galtalin.lib.net.BaseServiceProvider
import com.galtalin.lib.net.NetParams
import com.galtalin.lib.net.ParamsInterceptor
import com.galtalin.lib.net.SslHelper

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class RetrofitServiceProvider : BaseServiceProvider() {

    override fun addInterceptors(builder: OkHttpClient.Builder) {
        builder.apply {
            hostnameVerifier(SslHelper.getHostnameVerifier())
            sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
            // Parameters come from the NetParams singleton, not from NetConfig.COMMON_HEADERS or
            // HeaderParamsInterceptor.
            addInterceptor(ParamsInterceptor(NetParams.Companion.getInstance()))
            addInterceptor(HttpLoggingInterceptor().apply {
                // At level NONE the logger stays in the chain but logs nothing; raise the level to
                // see request traffic.
                level = HttpLoggingInterceptor.Level.NONE
            })
        }

    }


    /** The system property galtalin.server.url (a local stand-in of the maker's server) replaces the URL. */
    fun getWaterMarketApi(): MainApi {
        // create returns a MainApi implementation backed by the client built for the chosen base
        // URL.
        return genRetrofitClient(System.getProperty("galtalin.server.url") ?: "https://api.service.example", 60000, 60000, 60000).create(MainApi::class.java)
    }


}

/*
 * Adds each entry of a fixed map to every outgoing request as a header, then sends the rebuilt
 * request on down the chain.
 */
package com.sollalia.watermark.app.data.net

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderParamsInterceptor(private val mNetParas: Map<String, Any>) : Interceptor {

    private fun buildRequest(builder: Request.Builder): Request =
        builder.build()

    private fun processToHeader(request: Request): Request = request.newBuilder().let {
        try {
            for (key in mNetParas.keys) {
                // addHeader appends rather than replaces, so a name already on the request is sent
                // with two values.
                it.addHeader(key, mNetParas[key].toString())
            }
            buildRequest(it)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure such as a header name or value that addHeader rejects becomes an
            // IOException, which an interceptor may throw to fail the call.
            throw IOException("make header fail-->${e.message}")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(processToHeader(chain.request()))
}

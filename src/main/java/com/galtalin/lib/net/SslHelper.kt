/*
 * Builds the platform's default X509 trust manager once, on first use, and an SSLContext socket
 * factory on that same trust manager, so the pair handed to OkHttp matches.
 */
package com.galtalin.lib.net

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings for the HTTP clients: the platform's trust store and host-name check, so
 * certificates are verified as usual.
 */
object SslHelper {

    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust store. first() throws
        // if the factory offers no X509TrustManager.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    private val defaultSocketFactory: SSLSocketFactory by lazy {
        // No key managers means no client certificate is sent, and the null random source selects
        // the default one.
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(defaultTrustManager), null) }.socketFactory
    }

    @JvmStatic
    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    @JvmStatic
    fun getSslSocketFactory(): SSLSocketFactory = defaultSocketFactory

    @JvmStatic
    fun getTrustManager(): X509TrustManager = defaultTrustManager
}

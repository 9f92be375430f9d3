package com.galtalin.lib.utils

import okhttp3.HttpUrl.Companion.toHttpUrl

/** Describes a plain HTTP request for SimpleApiService: URL, method, parameters and headers. */
class SimpleHttpUtil {

    enum class SimpleRequestMethod { Get, Post }

    /** A GET request with query parameters, built by create(url).param(k, v). */
    class Builder private constructor(private val url: String) {
        private val method = SimpleRequestMethod.Get
        private val json = false
        private val params = LinkedHashMap<String, Any?>()
        private val headers = LinkedHashMap<String, String>()

        fun param(key: String, value: Any?) = apply { params[key] = value }

        fun method(): SimpleRequestMethod = method

        /** true when a POST sends its parameters as a JSON body instead of a form. */
        fun isJson(): Boolean = json

        /**
         * The request URL. The system property [URL_PROPERTY] ("scheme://host[:port]", e.g. a local
         * stand-in of the called service) replaces its scheme, host and port; the path and query stay.
         */
        fun url(): String = System.getProperty(URL_PROPERTY)?.toHttpUrl()?.let { to ->
            url.toHttpUrl().newBuilder().scheme(to.scheme).host(to.host).port(to.port).build().toString()
        } ?: url

        fun params(): Map<String, Any?> = params

        fun headers(): Map<String, String> = headers

        companion object {
            const val URL_PROPERTY = "galtalin.simplehttp.url"

            @JvmStatic
            fun create(url: String) = Builder(url)
        }
    }
}

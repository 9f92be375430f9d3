package com.galtalin.lib.utils

/** Addresses of the maker's pages, on the server AppConfig.serverUrl names. */
object UrlUtils {
    @JvmStatic
    fun getUserUrl(): String = AppConfig.serverUrl + "links/user_agreement.html"

    @JvmStatic
    fun getPrivacyUrl(): String = AppConfig.serverUrl + "links/privacy_policy.html"
}

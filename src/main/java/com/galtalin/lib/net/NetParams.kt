package com.galtalin.lib.net

/**
 * Values sent with every request to the maker's server: [headers] (the login token under
 * "Authorization" once logged in). A null value is not sent.
 */
class NetParams private constructor() {

    val headers: MutableMap<String, String?> = LinkedHashMap()

    companion object {
        private val instance = NetParams()

        @JvmStatic
        fun getInstance(): NetParams = instance
    }
}

package com.galtalin.lib.utils

/** The lib's settings. */
class AppConfig {
    companion object {
        /**
         * Base URL of the maker's server, the one place it is read from. The system property
         * "galtalin.server.url" overrides it (e.g. a local stand-in server in tests); it is read on each use.
         */
        @JvmStatic
        val serverUrl: String
            get() = System.getProperty("galtalin.server.url") ?: "https://api.company.example/"

        /** Whether the membership (VIP) entry is offered; the remote switch "vip_enabled", on by default. */
        @JvmStatic
        fun isVipEnabled(): Boolean = ResourceHelper.instance.isSwitchOn("vip_enabled", true)
    }
}

package com.galtalin.lib.data.bean

/** The newest release the server knows: its code, name, download page and notes. */
data class VersionInfo(
    var versionCode: Int = 0,
    var versionName: String? = null,
    var url: String? = null,
    var desc: String? = null
)

package com.sollalia.watermark.app.data.bean

//EMI激活接口入参
data class EmiActiveReq(
    var deviceId: String? = null,
    var appKey: String? = null,
    var appSystem: String? = "ANDROID",
    var channel: String? = null,
    var versionCode: Int? = null,
    var oaid: String? = null,
    var imei: String? = null
)

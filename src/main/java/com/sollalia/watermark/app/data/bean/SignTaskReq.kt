/*
 * Carries nullable device, app, channel and version fields plus a TaskPay kind and score, with
 * appSystem defaulting to "ANDROID".
 */
package com.sollalia.watermark.app.data.bean

data class SignTaskReq constructor(
    var deviceId: String? = null,
    var appKey: String? = null,
    var appSystem: String? = "ANDROID",
    var channel: String? = null,
    var versionCode: Int? = null,
    var obtainType: TaskPay? = null,
    var score: Int? = null
)

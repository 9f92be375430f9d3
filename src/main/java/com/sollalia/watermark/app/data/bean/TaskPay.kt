/*
 * Enumerates task kinds, each built with a numeric code, a text label and a maxQuantity value.
 */
package com.sollalia.watermark.app.data.bean

enum class TaskPay constructor(code: Int, text: String, maxQuantity: Int) {
    SIGN(1, "签到", 1),
    SHARE(2, "分享", 3),
    INVITE(3, "邀请", 3),
    AD(4, "看广告", 3),
    APPSTORE_COMMENT(5, "AppStore评论", 1)
}

/*
 * Holds an immutable request whose three string fields are all required.
 */
package com.sollalia.watermark.app.data.bean

data class AnalysisReq(
    val url: String,      // 解析链接
    val data: String,
    val timestamp: String,            // 时间戳
)

package com.sollalia.watermark.app.data.bean

/**
 * A video found in the device's media store: size in bytes, duration in milliseconds.
 */
data class LocalVideoModel(
    var title: String,
    var videoPath: String,
    var videoSize: Long,
    var duration: Long
)

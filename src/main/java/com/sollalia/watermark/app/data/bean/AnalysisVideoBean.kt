/*
 * Immutable media result with title, cover, video and image links, all nullable.
 */
package com.sollalia.watermark.app.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable methods, so instances can be put in a Bundle.
 */
@Parcelize
data class AnalysisVideoBean(
    val title: String? = null,
    val cover: String? = null,
    val video: String? = null,
    val url: String? = null,
    val download_image: String? = null,
    val down: String? = null,
    val bigFile: Boolean? = null,
    val images: List<String>? = null
) : Parcelable

/*
 * Holds nullable fields that all default to null, so it can be built empty.
 */
package com.sollalia.watermark.app.data.bean

data class AnalysisDataModel(
    var title: String? = null,
    var url: String? = null,
    var photo: String? = null,
    var pics: List<String>? = null,
    var test: Int? = null,
    var random: Int? = null,
)

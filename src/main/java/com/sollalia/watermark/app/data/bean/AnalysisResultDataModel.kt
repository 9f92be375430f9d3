/*
 * Response envelope holding AnalysisDataModel with code, message, execution time and ip, all
 * nullable.
 */
package com.sollalia.watermark.app.data.bean

data class AnalysisResultDataModel(
    var code: Int? = null,
    var msg: String? = null,
    var data: AnalysisDataModel? = null,
    var exec_time: Double? = null,
    var ip: String? = null
)

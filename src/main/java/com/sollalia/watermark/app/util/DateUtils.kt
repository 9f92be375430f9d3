package com.sollalia.watermark.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Milliseconds since the epoch as local "yyyy-MM-dd HH:mm:ss", the form saved works carry.
     */
    fun formatDateTime(timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(timeMillis))

    fun timeStampToDateTime(timeMillis: Long): String = formatDateTime(timeMillis)
}

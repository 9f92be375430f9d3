package com.sollalia.watermark.app.util

/**
 * Player times in milliseconds as clock text.
 */
object DurationUtil {

    /**
     * For example 95000 gives "01:35" and 3725000 gives "1:02:05".
     */
    fun formatDuration(millis: Long): String = FileNameUtil.formatDuration(millis / 1000)

    fun formatDuration(millis: Int): String = formatDuration(millis.toLong())

    fun formatTime(millis: Long): String = formatDuration(millis)
}

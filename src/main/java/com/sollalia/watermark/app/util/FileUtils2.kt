package com.sollalia.watermark.app.util

import java.util.Locale

object FileUtils2 {

    /**
     * Bytes as "512B", "1.50KB", "12.30MB" or "1.02GB".
     */
    fun formatFileSize(size: Long): String {
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            size < kb * kb -> String.format(Locale.US, "%.2fKB", size / kb)
            size < kb * kb * kb -> String.format(Locale.US, "%.2fMB", size / (kb * kb))
            else -> String.format(Locale.US, "%.2fGB", size / (kb * kb * kb))
        }
    }
}

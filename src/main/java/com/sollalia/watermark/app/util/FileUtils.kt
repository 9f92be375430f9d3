package com.sollalia.watermark.app.util

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

object FileUtils {

    /**
     * Writes bytes to path, creating missing folders. With append the bytes go after the file's
     * current end, so chunks arriving one by one build up one file.
     */
    fun writeBytesToFile(bytes: ByteArray?, path: String, append: Boolean) {
        if (bytes == null || path.isEmpty()) return
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file, append).use { it.write(bytes) }
    }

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

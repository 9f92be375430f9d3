package com.sollalia.watermark.app.util

import java.io.File
import java.io.FileOutputStream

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
}

package com.sollalia.watermark.app.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.SecureRandom

object FileHashUtils {

    /**
     * Lower-case hex MD5 of the file's bytes.
     */
    fun computeMd5FromPath(path: String): String = FileInputStream(path).use { md5Hex(it) }

    /**
     * Changes the file so that its MD5 changes: a 16-byte MP4 `free` box (size, type, 8 random
     * bytes), which players skip, is appended after the content. The new file is written next to the old
     * one and then renamed over it, so a hash that is being computed on the old file at the same
     * time still reads the old bytes. Returns the new MD5.
     */
    fun updateFileMd5(path: String): String {
        val file = File(path)
        val temp = File(file.parentFile, file.name + ".md5tmp")
        val tail = byteArrayOf(0, 0, 0, 16) + "free".toByteArray() + ByteArray(8).also { SecureRandom().nextBytes(it) }
        try {
            FileInputStream(file).use { input ->
                temp.outputStream().use { output ->
                    input.copyTo(output)
                    output.write(tail)
                }
            }
            if (!temp.renameTo(file)) {
                throw IOException("cannot replace $path")
            }
        } finally {
            temp.delete()
        }
        return computeMd5FromPath(path)
    }

    private fun md5Hex(input: InputStream): String {
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            digest.update(buffer, 0, read)
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}

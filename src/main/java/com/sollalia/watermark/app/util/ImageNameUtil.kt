package com.sollalia.watermark.app.util

import java.security.MessageDigest

object ImageNameUtil {

    /**
     * A file-name-safe name for an image link: the MD5 hex of the URL, the same for the same link.
     */
    fun toName(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}

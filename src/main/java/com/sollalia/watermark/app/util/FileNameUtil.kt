package com.sollalia.watermark.app.util

import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import com.sollalia.watermark.app.data.bean.LocalVideoModel
import java.io.File
import java.util.Locale

object FileNameUtil {

    /**
     * What Glide loads for a stored path: links and content URIs as they are, a local path as a
     * file:// URI. Null stays null.
     */
    fun toUriString(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return if (Regex("^[A-Za-z][A-Za-z0-9+.-]*://.*").matches(path)) path else Uri.fromFile(File(path)).toString()
    }

    /**
     * The last path segment, for example "a.mp4" for "/sdcard/DCIM/a.mp4"; "" for null.
     */
    fun getFileName(path: String?): String = path?.substringAfterLast('/') ?: ""

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    fun formatDuration(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return if (s >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        }
    }

    /**
     * Every video the media store lists, newest first. Rows without a file path are skipped.
     */
    fun getLocalVideos(app: Application): List<LocalVideoModel> {
        val list = ArrayList<LocalVideoModel>()
        val projection = arrayOf(
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION
        )
        app.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Video.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            while (cursor.moveToNext()) {
                val path = cursor.getString(pathIndex) ?: continue
                list.add(
                    LocalVideoModel(
                        cursor.getString(nameIndex) ?: getFileName(path),
                        path,
                        cursor.getLong(sizeIndex),
                        cursor.getLong(durationIndex)
                    )
                )
            }
        }
        return list
    }
}

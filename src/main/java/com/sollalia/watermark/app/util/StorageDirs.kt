package com.sollalia.watermark.app.util

import android.app.Application
import android.content.Context
import android.os.Environment
import org.koin.java.KoinJavaComponent
import java.io.File

/**
 * The app's own folders for generated files. Each path ends with "/", so callers append a file
 * name directly.
 */
object StorageDirs {

    fun getAudioDir(context: Context?): String = dir(context, Environment.DIRECTORY_MUSIC, "audio")

    fun getImageDir(context: Context?): String = dir(context, Environment.DIRECTORY_PICTURES, "image")

    /**
     * The app-specific external folder of the given type, or a folder under the internal files dir
     * when no external storage is mounted. A null context means the Application.
     */
    private fun dir(context: Context?, type: String, fallback: String): String {
        val ctx = context ?: KoinJavaComponent.get(Application::class.java)
        val dir = ctx.getExternalFilesDir(type) ?: File(ctx.filesDir, fallback)
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}

package com.sollalia.watermark.app.util

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.galtalin.lib.data.bean.LoginResp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.java.KoinJavaComponent

/**
 * Clipboard access, share-link extraction and the small emptiness checks the screens use.
 */
object ClipboardUtil {

    private val URL_IN_TEXT = Regex("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+")
    private val WHOLE_URL = Regex("^https?://[^\\s/?#]+\\.[^\\s/?#]+\\S*$")

    /**
     * The text of the clipboard's first item, or "" when the clipboard is empty.
     */
    fun getClipboardMsg(activity: Activity): String {
        val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = manager.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(activity)?.toString() ?: ""
    }

    /**
     * The first http(s) link inside a share text such as "复制打开抖音 https://v.douyin.com/abc/ ...".
     * Text without a link is returned trimmed, so callers can still show it and check it with isUrl.
     */
    fun getVideoUrl(text: String): String = URL_IN_TEXT.find(text)?.value ?: text.trim()

    fun isUrl(text: String?): Boolean = text != null && WHOLE_URL.matches(text.trim())

    /**
     * Empties the clipboard, so a parsed link is not offered again on the next resume.
     */
    fun clearClipboard() {
        val app = KoinJavaComponent.get<Application>(Application::class.java)
        val manager = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.clearPrimaryClip()
        } else {
            manager.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }

    fun copyText(text: String?, context: Context) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /**
     * Null, blank text and empty collections count as empty; any other object does not.
     */
    fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isBlank()
        is Collection<*> -> value.isEmpty()
        else -> false
    }

    fun isNotEmpty(value: Any?): Boolean = !isEmpty(value)

    fun isVip(user: LoginResp?): Boolean = user?.mStatus == true

    /**
     * A JSON array of image URLs, as stored in WMFileEntity.imagesJsonResult; null when the text
     * is missing or not such an array.
     */
    fun parseImageList(json: String?): List<String>? {
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun parseList(json: String?): List<String> = parseImageList(json) ?: emptyList()
}

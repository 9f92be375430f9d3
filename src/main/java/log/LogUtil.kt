package log

import android.util.Log

/** The app's one logger: every message goes to logcat under the tag [TAG]. */
object LogUtil {
    private const val TAG = "WaterMark"

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun debug(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun info(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, throwable: Throwable? = null) {
        Log.e(TAG, msg ?: "null", throwable)
    }
}

package statusbar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * The app's one status-bar helper. A null activity (a detached fragment's) is ignored.
 * setTranslucent draws the page under a see-through status bar, setTransparent under a fully
 * transparent one, setLightMode gives the bar dark icons for light pages; init does both of the
 * last two. The other names are the same operations under the names pages call them by.
 */
object StatusBarUtil {

    @JvmStatic
    fun setTranslucent(activity: Activity?) {
        val window = activity?.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    @JvmStatic
    fun setTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setLightMode(activity: Activity?) {
        val window = activity?.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun init(activity: Activity?) {
        setTransparent(activity)
        setLightMode(activity)
    }

    @JvmStatic
    fun initStatusBar(activity: Activity?) = setTransparent(activity)

    @JvmStatic
    fun applyStatusBarMode(activity: Activity?) = setLightMode(activity)

    @JvmStatic
    fun applyStatusBar(activity: Activity?) = init(activity)

    @JvmStatic
    fun setupStatusBar(activity: Activity?) = setTransparent(activity)

    @JvmStatic
    fun setupStatusBarFont(activity: Activity?) = setLightMode(activity)
}

package toast

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.player.core.BaseApp

/**
 * The app's one toast helper. The first argument may be a Fragment, a Context (Activity,
 * Application), a View or anything else; a detached fragment or an unknown object falls back to
 * the application context.
 */
object ToastUtil {

    private fun contextOf(any: Any?): Context = when (any) {
        is Fragment -> any.context ?: BaseApp.getInstance().getContext()
        is Context -> any
        is View -> any.context
        else -> BaseApp.getInstance().getContext()
    }

    private fun toast(any: Any?, msg: CharSequence?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(contextOf(any).applicationContext, msg, duration).show()
    }

    @JvmStatic
    fun show(any: Any?, msg: CharSequence?) = toast(any, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShort(any: Any?, msg: CharSequence?) = toast(any, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(any: Any?, msg: CharSequence?) = toast(any, msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun showToast(any: Any?, msg: CharSequence?) = toast(any, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShortToast(any: Any?, msg: CharSequence?) = toast(any, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToastInFragment(fragment: Fragment, msg: CharSequence?) = toast(fragment, msg, Toast.LENGTH_SHORT)
}

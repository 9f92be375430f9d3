package com.galtalin.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Opens pages from an Activity, a Fragment, a View or any Context. Activity classes are started
 * as they are; Fragment classes are shown full-page by [FragmentHostActivity], with the extras as
 * the fragment's arguments. With a request code the page is started for a result, which comes
 * back to the calling Fragment or Activity.
 */
class ActivityRouter private constructor(private val from: Any) {

    private val extras = Bundle()
    private var flags = 0
    private var requestCode: Int? = null

    fun requestCode(code: Int) = apply { requestCode = code }

    fun addFlags(flags: Int) = apply { this.flags = this.flags or flags }

    fun putBundle(bundle: Bundle?) = apply { bundle?.let { extras.putAll(it) } }

    fun withBundle(bundle: Bundle?) = putBundle(bundle)

    fun withData(bundle: Bundle?) = putBundle(bundle)

    /** Starts an Activity class, or hosts a Fragment class in [FragmentHostActivity]. */
    fun start(cls: Class<*>) {
        if (Fragment::class.java.isAssignableFrom(cls)) startFragment(cls) else startActivity(cls)
    }

    fun startActivity(cls: Class<*>) {
        launch(Intent(context(), cls))
    }

    fun startFragment(cls: Class<*>) {
        launch(Intent(context(), FragmentHostActivity::class.java)
            .putExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS, cls.name))
    }

    private fun context(): Context = when (from) {
        is Fragment -> from.requireContext()
        is Context -> from
        is View -> from.context
        else -> throw IllegalArgumentException("cannot open a page from ${from.javaClass.name}")
    }

    private fun launch(intent: Intent) {
        intent.putExtras(extras)
        intent.addFlags(flags)
        val code = requestCode
        when {
            from is Fragment && code != null -> from.startActivityForResult(intent, code)
            from is Fragment -> from.startActivity(intent)
            from is Activity && code != null -> from.startActivityForResult(intent, code)
            else -> {
                val ctx = context()
                if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(any: Any) = ActivityRouter(any)

        @JvmStatic
        fun from(any: Any) = ActivityRouter(any)
    }
}

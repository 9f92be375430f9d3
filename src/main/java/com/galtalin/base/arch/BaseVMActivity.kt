package com.galtalin.base.arch

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.galtalin.base.util.ViewBindingUtil
import com.galtalin.lib.module.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Activity with a view binding inflated from its generic VB type and a view model; it is also a
 * main-thread coroutine scope cancelled in onDestroy.
 */
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(),
    CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract val viewModel: VM

    private var _binding: VB? = null
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is read before onCreate")
    val mViewBinding: VB
        get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        _binding = ViewBindingUtil.inflateBinding(this, layoutInflater, null)
        setContentView(binding.root)
        if (!hasToolbar()) supportActionBar?.hide()
        viewModel.loadingState.observe(this) { loading ->
            if (loading == true) DialogManager.showInActivity(this) else DialogManager.dismissActivity(this)
        }
        initView(savedInstanceState)
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    /** true hides the status bar (full-screen window). */
    open fun isFullScreen(): Boolean = false

    open fun getFullScreen(): Boolean = isFullScreen()

    /** false hides the theme's action bar, if the theme has one. */
    open fun hasToolbar(): Boolean = true

    /** Called when an ad shown on leaving the page has closed. */
    open fun exitAfterAd() {
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}

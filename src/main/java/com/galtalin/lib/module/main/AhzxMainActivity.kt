package com.galtalin.lib.module.main

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.BaseVMActivity
import com.galtalin.base.arch.BaseViewModel
import statusbar.StatusBarUtil

/**
 * Base of the app's main page: a BaseVMActivity whose view model is [mViewModel]. With
 * enableDefaultStatusBar() (the default) the page gets the default status bar (transparent,
 * dark icons) before initView.
 */
abstract class AhzxMainActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVMActivity<VB, VM>() {

    abstract val mViewModel: VM

    override val viewModel: VM
        get() = mViewModel

    open fun enableDefaultStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        if (enableDefaultStatusBar()) StatusBarUtil.init(this)
        super.onCreate(savedInstanceState)
    }
}

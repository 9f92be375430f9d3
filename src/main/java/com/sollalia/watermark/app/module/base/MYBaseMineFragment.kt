/*
 * Base for the app's mine screen: it routes the library's account-settings action to
 * AccountSetFragment and records foreground or background state on resume and pause.
 */
package com.sollalia.watermark.app.module.base

import androidx.viewbinding.ViewBinding
import com.galtalin.lib.module.mine.AhzxMineFragment
import com.galtalin.lib.module.mine.AhzxMineViewModel
import com.galtalin.topon.module.common.PageState
import com.sollalia.watermark.app.module.mine.AccountSetFragment

abstract class MYBaseMineFragment<VB : ViewBinding, VM : AhzxMineViewModel> :
    AhzxMineFragment<VB, VM>() {

    /**
     * Starts as FOREGROUND, whereas the fragment bases start as BACKGROUND.
     */
    private var pageState = PageState.FOREGROUND

    /** The lib's account-settings click opens the app's AccountSetFragment. */
    override fun openAccountSettingPage() {
        AccountSetFragment.open(this)
    }

    override fun onPause() {
        super.onPause()
        pageState = PageState.BACKGROUND
    }

    override fun onResume() {
        super.onResume()
        pageState = PageState.FOREGROUND
    }
}

/*
 * Base list fragment that tracks foreground state and offers showUnlockAd, which starts a TopOn
 * reward ad before unlocking content. It reads no ad switch, unlike the reward helper in
 * MYBaseFragment, so the action runs only from the loader's start callback with its verify flag,
 * while a loading dialog reading "资源解锁中..." (resources unlocking) covers the load.
 */
package com.sollalia.watermark.app.module.base

import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.list.BaseListFragment
import com.galtalin.base.arch.list.BaseListViewModel
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.lib.topon.TopOnRewardLoader
import com.galtalin.topon.module.common.PageState
import adconfig.AdPlacements

abstract class MYBaseListFragment<VB : ViewBinding, VM : BaseListViewModel<T>, T> :
    BaseListFragment<VB, VM, T>() {

    private var pageState = PageState.BACKGROUND

    override fun onPause() {
        super.onPause()
        pageState = PageState.BACKGROUND
    }

    override fun onResume() {
        super.onResume()
        pageState = PageState.FOREGROUND
    }

    protected fun showUnlockAd(
        mActivity: ComponentActivity,
        actionSwitcher: String,
        action: (Boolean) -> Unit
    ) {
        // The loading dialog is dismissed from both finish and finallyAction, whichever the loader
        // reaches.
        TopOnRewardLoader(
            mActivity,
            AdPlacements.rewardId(),
            actionSwitcher,
            start = {
                DialogManager.showInFragment(this@MYBaseListFragment, "资源解锁中...", true)
            },
            finish = {
                DialogManager.dismissFragment(this@MYBaseListFragment)
            }
        ).loadReward(
            start = {
                action.invoke(it)
            },
            finallyAction = {
                DialogManager.dismissFragment(this@MYBaseListFragment)
            }
        )
    }

}

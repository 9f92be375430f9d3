/*
 * Base view-model activity that initialises the status bar on create, records foreground or
 * background state on resume and pause, and can place an interstitial ad in front of a user
 * action. showInterstitialAd checks the ad switch, optionally shows a loading dialog while the
 * TopOn loader runs, and runs the caller's action from the loader's onCancelledCount callback.
 */
package com.sollalia.watermark.app.module.base

import android.os.Bundle
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.BaseVMActivity
import com.galtalin.base.arch.BaseViewModel
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.lib.topon.TopOnAdLoader
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.topon.TopOnGlobalCallBack
import com.galtalin.topon.module.common.PageState
import adconfig.AdPlacements
import statusbar.StatusBarUtil

abstract class MYBaseActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVMActivity<VB, VM>() {

    private var pageState = PageState.FOREGROUND

    protected fun showInterstitialAd(
        mActivity: ComponentActivity,
        actionSwitcher: String,
        action: () -> Unit
    ) {
        // Two switches are read: actionSwitcher decides whether an interstitial is tried at all,
        // and "ad_load_dialog" decides whether the loading dialog is shown around the load.
        if (ResourceHelper.instance.isAdEnabled(
                TopOnGlobalCallBack.AdType.INTERSTITIAL,
                actionSwitcher
            )
        ) {
            val showAdLoading =
                ResourceHelper.instance.isAdEnabled(
                    TopOnGlobalCallBack.AdType.INTERSTITIAL, "ad_load_dialog"
                )
            TopOnAdLoader(
                mActivity,
                AdPlacements.interstitialId(),
                actionSwitcher,
                start = {
                    if (showAdLoading) {
                        // The dialog opened here is dismissed from both finish and finallyAction,
                        // so it is closed whichever of those callbacks the loader reaches.
                        DialogManager.showInActivity(this@MYBaseActivity, needTouch = true)
                    }
                },
                finish = {
                    if (showAdLoading) {
                        DialogManager.dismissActivity(this@MYBaseActivity)
                    }
                }
            ).apply {
                load(onCancelledCount = {
                    action.invoke()
                }, true, finallyAction = {
                    if (showAdLoading) {
                        DialogManager.dismissActivity(this@MYBaseActivity)
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.init(this)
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

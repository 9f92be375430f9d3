/*
 * Base view-model fragment that supplies its loading-dialog layout and places TopOn interstitial
 * or reward ads in front of user actions, tracking foreground state on resume and pause. Both ad
 * helpers read a per-action switch through ResourceHelper, then build a loader whose start and
 * finish callbacks show and dismiss the DialogManager loading dialog for this fragment, and hand
 * the caller's action to the loader. The interstitial path matches the activity version but binds
 * the dialog to the fragment instead of the activity.
 */
package com.sollalia.watermark.app.module.base

import android.os.Bundle
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.BaseVMFragment
import com.galtalin.base.arch.BaseViewModel
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.lib.topon.TopOnAdLoader
import com.galtalin.lib.topon.TopOnRewardLoader
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.topon.TopOnGlobalCallBack
import com.galtalin.topon.module.common.PageState
import com.sollalia.watermark.app.R
import adconfig.AdPlacements
import dialog.DialogViewConfig

abstract class MYBaseFragment<VB : ViewBinding, VM : BaseViewModel> :
    BaseVMFragment<VB, VM>() {

    private var pageState = PageState.BACKGROUND

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The loading dialog uses dialog_loading and routes clicks to this fragment's listener.
     */
    override fun getDialogConfig(): DialogViewConfig.Config {
        return DialogViewConfig.Config(
            this,
            onViewClickListener = getViewClickListener(),
            viewId = R.layout.dialog_loading
        )
    }

    protected fun showInterstitialAd(
        mActivity: ComponentActivity,
        actionSwitcher: String,
        action: () -> Unit
    ) {
        // Here the loading dialog also depends on the "ad_load_dialog" switch, whereas
        // showRewardAd shows it every time the reward ad is tried.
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
                        DialogManager.showInFragment(this@MYBaseFragment, needTouch = true)
                    }
                },
                finish = {
                    if (showAdLoading) {
                        DialogManager.dismissFragment(this@MYBaseFragment)
                    }
                }
            ).apply {
                // The caller's action runs from onCancelledCount, and the loading dialog is
                // dismissed from finallyAction as well as from finish.
                load(onCancelledCount = {
                    action.invoke()
                }, true, finallyAction = {
                    if (showAdLoading) {
                        DialogManager.dismissFragment(this@MYBaseFragment)
                    }
                })
            }
        }
    }

    /**
     * action receives the verify flag that the reward loader passes to its start callback.
     */
    protected fun showRewardAd(
        mActivity: ComponentActivity,
        actionSwitcher: String,
        action: (verify: Boolean) -> Unit,
    ) {
        if (ResourceHelper.instance.isAdEnabled(
                TopOnGlobalCallBack.AdType.REWARD, actionSwitcher
            )
        ) {
            // No separate loading-dialog switch is read here, so the dialog is shown and dismissed
            // on every reward attempt.
            TopOnRewardLoader(
                mActivity,
                AdPlacements.rewardId(),
                actionSwitcher,
                start = {
                    DialogManager.showInFragment(this@MYBaseFragment, needTouch = true)
                },
                finish = {
                    DialogManager.dismissFragment(this@MYBaseFragment)
                }
            ).loadReward(
                start = {
                    action.invoke(it)
                },
                finallyAction = {
                    DialogManager.dismissFragment(this@MYBaseFragment)
                }
            )
        } else {
            // With the reward ad switched off, the action still runs, with verify true, so a
            // disabled ad behaves like a granted reward.
            action.invoke(true)
        }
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

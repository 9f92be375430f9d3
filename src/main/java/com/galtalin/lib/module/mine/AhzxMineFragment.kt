package com.galtalin.lib.module.mine

import android.view.View
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.BaseVMFragment
import com.galtalin.lib.AccountManager
import com.galtalin.lib.module.mine.feedback.FeedbackFragment
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity

/**
 * Base of the Mine tab: the click actions of its layout. Membership and account settings need a
 * login and open the login page without one.
 */
abstract class AhzxMineFragment<VB : ViewBinding, VM : AhzxMineViewModel> : BaseVMFragment<VB, VM>() {

    /** Opens the app's membership page. */
    abstract fun openVipPage()

    /** Opens the app's account settings page (logout, unregister). */
    abstract fun openAccountSettingPage()

    private fun isLoggedIn() = AccountManager.getUserInfo(requireContext()) != null

    fun onVipClick(view: View) {
        if (isLoggedIn()) openVipPage() else WeChatLoginActivity.start(this)
    }

    fun onLoginClick(view: View) {
        if (!isLoggedIn()) WeChatLoginActivity.start(this)
    }

    /** Account settings (the app's page): need a login. */
    fun onAccountSettingClick(view: View) {
        if (isLoggedIn()) openAccountSettingPage() else WeChatLoginActivity.start(this)
    }

    fun onFeedbackClick(view: View) {
        FeedbackFragment.start(this)
    }
}

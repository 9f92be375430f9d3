package com.galtalin.lib.module.mine

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.BaseVMFragment
import com.galtalin.lib.AccountManager
import com.galtalin.lib.AppManager
import com.galtalin.lib.module.mine.feedback.FeedbackFragment
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity

/**
 * Base of the Mine tab: the click actions of its layout. Membership and account settings need a
 * login and open the login page without one.
 */
abstract class AhzxMineFragment<VB : ViewBinding, VM : AhzxMineViewModel> : BaseVMFragment<VB, VM>() {

    /** Opens the app's membership page. */
    abstract fun openVipPage()

    private fun isLoggedIn() = AccountManager.getUserInfo(requireContext()) != null

    fun onVipClick(view: View) {
        if (isLoggedIn()) openVipPage() else WeChatLoginActivity.start(this)
    }

    fun onLoginClick(view: View) {
        if (!isLoggedIn()) WeChatLoginActivity.start(this)
    }

    /** Account settings: logging out, after a confirmation. */
    fun onAccountSettingClick(view: View) {
        if (!isLoggedIn()) {
            WeChatLoginActivity.start(this)
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle("账号管理")
            .setMessage("是否退出当前账号？")
            .setNegativeButton("取消", null)
            .setPositiveButton("退出登录") { _, _ ->
                AppManager.clearLoginInfo(requireContext())
                viewModel.refresh()
            }
            .show()
    }

    fun onFeedbackClick(view: View) {
        FeedbackFragment.start(this)
    }
}

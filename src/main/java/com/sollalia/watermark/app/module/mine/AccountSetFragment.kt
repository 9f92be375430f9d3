/*
 * Shows the account settings screen and lets the user sign out or close the account after
 * confirming in a two-button dialog. Both confirmed actions go through the view model's execute.
 * Its request clears the stored login info and removes the Authorization header from the shared
 * network params. On success a toast is shown and the fragment closes; on error a failure toast is
 * shown. The fragment and view model are handed to the data-binding layout before the back handler
 * is set.
 */
package com.sollalia.watermark.app.module.mine

import android.app.Application
import android.os.Bundle
import actionbar.ActionBarUtil
import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.AppManager
import com.galtalin.lib.net.NetParams
import com.sollalia.watermark.app.databinding.FragmentAccountSettingBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.module.dialog.showTwoBtnDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import toast.ToastUtil
import statusbar.StatusBarUtil

class AccountSetFragment : MYBaseFragment<FragmentAccountSettingBinding, AccountSetViewModel>() {

    override val viewModel: AccountSetViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setTransparent(activity)
        // A lifecycle owner lets LiveData-backed binding expressions refresh while the fragment is
        // active.
        mViewBinding.setLifecycleOwner(this)
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel
        initActionBar()
    }

    fun showLogoutDialog() {
        showTwoBtnDialog(this, "温馨提示", "是否确认退出当前账号？", "取消", "退出") {
            logout()
        }
    }

    fun showCancelDialog() {
        showTwoBtnDialog(this, "温馨提示", "是否确认注销该账号，注销后该账号所有信息将丢失？", "取消", "注销") {
            unregister()
        }
    }

    //退出登录
    fun logout() {
        // The request only clears local login state and the header; nothing in it contacts a
        // server.
        viewModel.execute(
            request = {
                AppManager.clearLoginInfo(KoinJavaComponent.inject(Application::class.java).value)
                NetParams.getInstance().headers["Authorization"] = null
            }
        ).onSuccess {
            ToastUtil.showShortToast(this@AccountSetFragment, "已退出当前账号")
            closeAccount()
        }.onError {
            ToastUtil.showToast(this@AccountSetFragment, "退出失败，请稍后再试")
        }
    }

    //注销
    fun unregister() {
        // Identical request to logout; the success toast wording differs, but the error text is
        // reused.
        viewModel.execute(
            request = {
                AppManager.clearLoginInfo(KoinJavaComponent.inject(Application::class.java).value)
                NetParams.getInstance().headers["Authorization"] = null
            }
        ).onSuccess {
            ToastUtil.showToast(this@AccountSetFragment, "该账号已注销")
            closeAccount()
        }.onError {
            ToastUtil.showToast(this@AccountSetFragment, "退出失败，请稍后再试")
        }
    }

    private fun closeAccount() {
        closeFragment()
    }

    private fun initActionBar() {
        ActionBarUtil.setOnBackClick(mViewBinding.actionBar) {
            // The back button finishes the whole hosting activity, not just this fragment.
            activity?.finish()
        }
    }

    /**
     * The layout draws its own action bar, so the base title is suppressed.
     */
    override fun shouldShowTitle(): Boolean {
        return false
    }

    companion object {
        fun open(any: Any) {
            ActivityRouter.from(any).startFragment(AccountSetFragment::class.java)
        }
    }
}

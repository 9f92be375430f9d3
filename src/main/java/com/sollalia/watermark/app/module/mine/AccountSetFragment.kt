package com.sollalia.watermark.app.module.mine

import android.app.Application
import android.os.Bundle
import actionbar.ActionBarBinder
import auth.login.AliIdentifyHelper
import com.sollalia.watermark.app.databinding.FragmentAccountSettingBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.module.dialog.TwoBtnDialog
import helper.EventBusHelper
import http.HttpHeaders
import immersion.ImmersiveBarUtils
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import toast.ToastUtil

class AccountSetFragment : MYBaseFragment<FragmentAccountSettingBinding, AccountSetViewModel>() {

    override val mViewModel: AccountSetViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersiveBarUtils.setImmersive(activity)
        // Gives data binding a lifecycle owner so LiveData bound in the layout refreshes the
        // views.
        mViewBinding.setLifecycleOwner(this)
        mViewBinding.page = this
        mViewBinding.viewModel = mViewModel
        initActionBar()
    }

    fun showLogoutDialog() {
        TwoBtnDialog.newInstance(
            "温馨提示",
            "是否确认退出当前账号？",
            "退出"
        ).apply {
            // Outside taps do not dismiss the dialog, so logout starts only from its confirm
            // button.
            setMargin(30).setOutCancel(false).show(childFragmentManager)
        }.setOnConfirmListener {
            logout()
        }
    }

    fun showCancelDialog() {
        TwoBtnDialog.newInstance(
            "温馨提示",
            "是否确认注销该账号，注销后该账号所有信息将丢失？",
            "注销"
        ).apply {
            setMargin(30).setOutCancel(false).show(childFragmentManager)
        }.setOnConfirmListener {
            unregister()
        }
    }

    //退出登录
    fun logout() {
        // Clears the stored login info and drops the Authorization header so later requests go out
        // without it; the page closes only on success.
        mViewModel.execute(
            request = {
                AliIdentifyHelper.clearLoginInfo(KoinJavaComponent.inject(Application::class.java).value)
                HttpHeaders.getHeaders()["Authorization"] = null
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
        // Runs the same local clearing as logout; the page closes only if it succeeds.
        mViewModel.execute(
            request = {
                AliIdentifyHelper.clearLoginInfo(KoinJavaComponent.inject(Application::class.java).value)
                HttpHeaders.getHeaders()["Authorization"] = null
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
        // Back finishes the hosting activity, not just this fragment.
        ActionBarBinder.setOnBackClickListener(mViewBinding.actionBar) {
            activity?.finish()
        }
    }

    /**
     * Hidden because the layout provides its own action bar.
     */
    override fun shouldShowTitle(): Boolean {
        return false
    }

    companion object {
        fun open(any: Any) {
            EventBusHelper.from(any).startFragment(AccountSetFragment::class.java)
        }
    }
}

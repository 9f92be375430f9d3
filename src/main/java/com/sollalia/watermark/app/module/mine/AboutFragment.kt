/*
 * Shows the About screen through data binding. The layout gets the fragment as page and the view
 * model, so it can call the public actions. These open the user agreement or privacy web pages,
 * copy a contact address with a toast, and check for updates. The update check only runs when the
 * view model's remote flag is true. The back button finishes the host activity.
 */
package com.sollalia.watermark.app.module.mine

import actionbar.ActionBarBinder
import android.os.Bundle
import com.caldedex.common.AccountHelper
import com.caldedex.common.module.web.WebPageFragment
import com.caldedex.common.util.AppUtils
import com.sollalia.watermark.app.databinding.FragmentAboutBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.util.ClipboardHelper
import helper.EventBusHelper
import immersive.ImmersiveBarUtils
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel
import toast.ToastUtil

class AboutFragment : MYBaseFragment<FragmentAboutBinding,AboutViewModel>() {

    private val aboutViewModel by viewModel<AboutViewModel>()

    override fun getViewModel(): AboutViewModel {
        return aboutViewModel
    }

    override fun isImmersiveBarEnabled(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Styles the host activity's bars directly.
        ImmersiveBarUtils.immerse(activity)
        // Needed so bound LiveData, such as the enabled flag, refresh the layout.
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = getViewModel()
        bindBackAction()
    }

    fun openUserAgreement() {
        WebPageFragment.start(
            this,
            AppUtils.getUserUrl(requireActivity()),
            "用户协议"
        )
    }

    fun openPrivacyPolicy() {
        WebPageFragment.start(
            this,
            AppUtils.getPrivacyUrl(requireActivity()),
            "隐私协议"
        )
    }

    fun copyEmailAddress() {
        val ctx = requireContext()
        ClipboardHelper.copy("contact@mail.example",ctx)
        ToastUtil.show(this, "已复制邮箱地址")
    }

    fun checkUpdate() {
        // A false or null flag, including before the remote fetch returns, shows the
        // already-latest toast instead of checking.
        if (getViewModel().getEnabled().value != true) {
            ToastUtil.show(this, "当前已是最新版本")
            return
        }
        launch {
            AccountHelper.checkVersion(requireActivity(), true)
        }
    }

    private fun bindBackAction() {
        ActionBarBinder.setOnBackClick(mViewBinding.actionBar) {
            // Does nothing if the fragment is detached and activity is null.
            activity?.finish()
        }
    }

    companion object Logger {
        /**
         * Posts the given object through EventBusHelper, addressed to AboutFragment's class.
         */
        fun log(any: Any) {
            EventBusHelper.from(any).start(AboutFragment::class.java)
        }
    }
}

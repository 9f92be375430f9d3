/*
 * Shows the about screen, where data binding exposes this fragment as page and the view model as
 * viewModel, so the layout can call the open, copy and update-check methods and observe
 * updateAvailable. The update check relies on the view model having already resolved
 * updateAvailable, which starts as false, so a tap before that only shows the up-to-date toast.
 */
package com.sollalia.watermark.app.module.mine.about

import android.os.Bundle
import actionbar.ActionBarUtil
import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.UpdateManager
import com.galtalin.lib.module.web.WebPageFragment
import com.galtalin.lib.utils.UrlUtils
import com.sollalia.watermark.app.databinding.FragmentAboutBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.util.ClipboardUtil
import toast.ToastUtil
import statusbar.StatusBarUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch

class AboutFragment : MYBaseFragment<FragmentAboutBinding, AboutViewModel>() {

    companion object {

        /**
         * 打开关于页面
         */
        fun start(any: Any) {
            ActivityRouter.with(any).start(AboutFragment::class.java)
        }

    }

    override val viewModel: AboutViewModel by viewModel()

    private fun initActionBar() {
        // Back finishes the whole host activity; if the fragment is detached, activity is null and
        // nothing happens.
        ActionBarUtil.setOnBackClick(mViewBinding.actionBar) {
            activity?.finish()
        }
    }

    override fun isHeaderVisible(): Boolean {
        return false
    }

    fun openUserAgreement() {
        WebPageFragment.start(this, UrlUtils.getUserUrl(), "用户协议")
    }

    fun checkForUpdate() {
        // Reads the flag cached by the view model instead of querying again; false and null both
        // take the toast branch.
        if (viewModel.updateAvailable.value == true) {
            // launch is called on the fragment itself, so its coroutine scope comes from
            // MYBaseFragment.
            launch {
                UpdateManager.checkUpdate(requireActivity(), true)
            }
        } else {
            ToastUtil.show(this, "当前已是最新版本")
        }
    }

    fun copyEmailAddress() {
        ClipboardUtil.copyText("service@company.example", requireContext())
        ToastUtil.show(this, "已复制邮箱地址")
    }

    fun openPrivacyPolicy() {
        WebPageFragment.start(this, UrlUtils.getPrivacyUrl(), "隐私协议")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.applyStatusBar(activity)
        // 设置LifecycleOwner，用于LiveData 数据驱动UI
        mViewBinding.lifecycleOwner = this
        // Exposing the fragment as page lets layout click handlers call its public methods.
        mViewBinding.page = this
        // 设置ViewModel
        mViewBinding.viewModel = viewModel
        initActionBar()
    }

}

/*
 * Shows the personal page, points its binding at MineViewModel and registers itself as the model's
 * Action so openVipPage can open VipFragment. Each change to the login response schedules a tip
 * text update half a second later, replacing any update still pending. The view model is refreshed
 * on every resume.
 */
package com.sollalia.watermark.app.module.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.topon.module.banner.BannerAdHelper
import com.sollalia.watermark.app.databinding.FragmentMineBinding
import com.sollalia.watermark.app.module.base.MYBaseMineFragment
import com.sollalia.watermark.app.module.member.VipFragment
import com.sollalia.watermark.app.module.mine.about.AboutFragment
import com.sollalia.watermark.app.module.mine.num.AnalysisNumFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MineFragment : MYBaseMineFragment<FragmentMineBinding, MineViewModel>(),
    MineViewModel.Action {

    override val viewModel: MineViewModel by viewModel()


    override fun isHeaderVisible(): Boolean = false

    private var tipJob: Job? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel
        viewModel.setAction(this)

        initPlaceholder()

        // Each emission cancels the pending job, so bursts collapse: emissions at 0ms and 200ms
        // give a single update at 700ms, which reads the login value current at that moment rather
        // than the emitted one.
        viewModel.getLoginResp().observe(viewLifecycleOwner) {
            tipJob?.cancel()
            tipJob = MainScope().launch {
                delay(500)
                // When this ResourceHelper mode is on, a fixed welcome line replaces the member
                // and non-member prompts whatever the login state.
                if (ResourceHelper.isReviewMode()){
                    viewModel.tipText.value = "欢迎使用秒去水印神器！"
                }else{
                    if (viewModel.getLoginResp().value?.mStatus == true) {
                        viewModel.tipText.value = "尊贵的会员用户您好！"
                    } else {
                        viewModel.tipText.value = "您还不是会员，尽快开通享受权益吧~"
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops a delayed job from writing tipText after the view is gone.
        tipJob?.cancel()
        tipJob = null
        super.onDestroyView()
    }

    override fun openVipPage() {
        VipFragment.start(this)
    }

    private fun initPlaceholder() {
    }
    private val bannerHelper = lazy {
        BannerAdHelper(requireActivity())
    }

    override fun createHeaderView(): TextView {
        return TextView(requireActivity())
    }

    fun onAboutClick(view: View) {
        AboutFragment.start(this)
    }


    fun onAnalysisNumClick(view: View) {
        AnalysisNumFragment.start(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

}

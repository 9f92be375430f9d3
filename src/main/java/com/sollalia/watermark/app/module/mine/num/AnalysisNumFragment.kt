/*
 * Hosts a screen whose view model comes from Koin and whose layout is bound through data binding
 * once the host activity exists. Any caller can open it through start, and the action bar's back
 * button finishes the whole host activity instead of popping the fragment.
 */
package com.sollalia.watermark.app.module.mine.num

import android.os.Bundle
import android.view.View
import com.galtalin.base.util.ActivityRouter
import com.sollalia.watermark.app.databinding.FragmentAnalysisNumBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import statusbar.StatusBarUtil
import actionbar.ActionBarUtil

class AnalysisNumFragment : MYBaseFragment<FragmentAnalysisNumBinding,AnalysisNumViewModel>(){
    override val viewModel: AnalysisNumViewModel by viewModel()

    companion object{
        fun start(any: Any){
            ActivityRouter.from(any)
                .startFragment(AnalysisNumFragment::class.java)
        }
    }
    fun initView(view: View) {
    }

    private fun initActionBar() {
        ActionBarUtil.setOnBackClick(mViewBinding.actionBar) {
            activity?.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setTranslucent(activity)
        // The layout can reach this fragment as page and its view model as viewModel, and the
        // lifecycle owner lets bound observable data refresh the views.
        mViewBinding.apply {
            lifecycleOwner = this@AnalysisNumFragment
            page = this@AnalysisNumFragment
            viewModel = this@AnalysisNumFragment.viewModel
        }
        initActionBar()
    }
    override fun isLazyLoad():Boolean{
        return false
    }
}

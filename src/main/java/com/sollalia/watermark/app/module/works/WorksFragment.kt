/*
 * Hosts three works tabs (video, audio, image) in a ViewPager and keeps a shared multi-select
 * delete mode. The right title toggles delete mode, switches its own label and the delete icon,
 * and broadcasts ChangeDeleteEvent over EventBus. A page change or resetDeleteMode turns the mode
 * off and broadcasts the same event. The delete icon posts DeleteEvent for the list pages to act
 * on.
 */
package com.sollalia.watermark.app.module.works

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galtalin.topon.module.banner.BannerAdHelper
import com.sollalia.watermark.app.data.event.ChangeDeleteEvent
import com.sollalia.watermark.app.data.event.DeleteEvent
import com.sollalia.watermark.app.databinding.FragmentWorksBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorksFragment: MYBaseFragment<FragmentWorksBinding, WorksViewModel>(), WorksViewModel.ViewModelAction {

    /**
     * The selected tab lives in the companion, so it outlives any single fragment instance. This
     * class writes it in onPageSelected but never reads it back to set the pager position.
     */
    companion object {
        // 保存选中的标签页
        private var selectedTab = 0

        // 获取选中的标签页
        fun getSelectedTab(): Int {
            return selectedTab
        }

        // 设置选中的标签页
        fun setSelectedTab(tab: Int) {
            selectedTab = tab
        }
    }

    override val viewModel: WorksViewModel by viewModel()

    /**
     * This flag must match the right-title label and the ivDelete visibility. Every place that
     * changes it also updates both and posts ChangeDeleteEvent.
     */
    private var isDeleteMode = false

    /**
     * The order fixes page indices: positions 0, 1 and 2 map to these labels and to the index
     * passed to WorksListFragment.newInstance.
     */
    private val tabTitles = listOf("视频", "音频", "图片")

    private val bannerAdHelper by lazy { BannerAdHelper(requireActivity()) }

    override fun isBannerEnabled(): Boolean {
        return false
    }

    private fun initExtras() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.setViewModelAction(this)
        binding.page = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.tvRightTitle.setOnClickListener { onRightTitleClicked(it) }
        setupViewPager()
        initExtras()
    }

    // 存储Fragment实例
    private val worksFragments = ArrayList<Fragment>()

    /**
     * The fragments are created once and held in worksFragments, so getItem returns the same
     * instances. Calling this again would append three more fragments while getCount stays at 3.
     */
    private fun setupViewPager() {
        // 创建Fragment列表并保持它们的实例
        tabTitles.forEachIndexed { index, _ ->
            // 创建Fragment
            val fragment = WorksListFragment.newInstance(childFragmentManager, index)
            worksFragments.add(fragment)
        }

        // With a limit of 3 and three pages, all list fragments stay alive while another tab is
        // shown.
        binding.viewPager.offscreenPageLimit = tabTitles.size

        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = tabTitles.size

            override fun getItem(position: Int): Fragment {
                return worksFragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }
        }

        // This line handles the tab layout
        binding.tabTopLayout.setupWithViewPager(binding.viewPager)

        // Add page listener to update right title based on current page
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Reset delete mode when switching tabs
                setSelectedTab(position)
                isDeleteMode = false
                binding.tvRightTitle.text = "多选"
                binding.ivDelete.visibility = View.GONE
                EventBus.getDefault().post(ChangeDeleteEvent(isDeleteMode))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    // Handle right title click
    private fun onRightTitleClicked(view: View) {
        // Starting from false, a first click gives true, the label 取消 and a visible icon. A second
        // click gives false, the label 多选 and a hidden icon.
        isDeleteMode = !isDeleteMode

        if (isDeleteMode) {
            binding.tvRightTitle.text = "取消"
            binding.ivDelete.visibility = View.VISIBLE
        } else {
            binding.tvRightTitle.text = "多选"
            binding.ivDelete.visibility = View.GONE
        }

        // Notify about the delete mode change
        EventBus.getDefault().post(ChangeDeleteEvent(isDeleteMode))
    }

    /**
     * This is reached through WorksViewModel.ViewModelAction. It performs the same reset as
     * onPageSelected but leaves the current tab unchanged.
     */
    override fun resetDeleteMode() {
        isDeleteMode = false
        binding.tvRightTitle.text = "多选"
        binding.ivDelete.visibility = View.GONE

        // Notify about the delete mode change
        EventBus.getDefault().post(ChangeDeleteEvent(isDeleteMode))
    }

    override fun onWorkClicked(index: Int) {
        // index selects the pager page, so it must be 0 to 2. The interstitial is then requested
        // with an empty callback.
        binding.viewPager.currentItem = index
        //点击了作品显示插页
        showInterstitialAd(
            requireActivity(),
            "inters_ad_works_detail"
        ) {

        }
    }

    fun onDeleteClicked(view: View) {
        // DeleteEvent carries no data, so each subscriber decides which of its items to delete.
        EventBus.getDefault().post(DeleteEvent())
    }
}

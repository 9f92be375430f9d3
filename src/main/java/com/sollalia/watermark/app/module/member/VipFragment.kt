/*
 * Builds the VIP purchase page on top of AhzxVipFragment, which calls this class's overrides to
 * get the layout, views, type number, background colour, page URL and grid spacing.
 * onActivityCreated makes the status bar translucent and light and wires the binding to the
 * fragment and VipViewModel. It then fills the overlapping avatar row from the view model's fixed
 * id list and makes the action bar back button finish the host activity.
 */
package com.sollalia.watermark.app.module.member

import android.graphics.Rect
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtalin.base.arch.list.adapter.CommonAdapter
import com.galtalin.base.util.ActivityRouter
import com.galtalin.base.widget.GridSpacingItemDecoration
import com.galtalin.lib.module.mine.vip.AhzxVipFragment
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.common.ListHelper
import com.sollalia.watermark.app.databinding.FragmentVipBinding
import actionbar.ActionBarUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import statusbar.StatusBarUtil

class VipFragment :
    AhzxVipFragment<FragmentVipBinding, VipViewModel>() {


    override val viewModel: VipViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setTranslucent(activity)
        StatusBarUtil.setLightMode(activity)
        // Setting the lifecycle owner lets LiveData used in the layout expressions update the
        // views; page and viewModel give those expressions the fragment and its model.
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel

        initUserAvatar()
        setupActionBar()
    }

    override fun isHeaderVisible(): Boolean = false

    private fun initUserAvatar(){
        mViewBinding.vipUserAvatarRecyclerView.addItemDecoration(object: RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Every avatar after the first overlaps the previous one
                if (itemPosition > 0) {
                    // A negative left inset of 10dp pulls the item back over its left neighbour;
                    // at density 3 that is -30px per avatar, so five avatars take 120px less width
                    // than laid end to end.
                    outRect.set(-QMUIDisplayHelper.dp2px(requireContext(), 10), 0, 0, 0)
                }
            }
        })
        mViewBinding.vipUserAvatarRecyclerView.apply {

            val adapter = object: CommonAdapter<Int>(ListHelper.getSimpleItemCallback(), 21){
                override fun getLayoutId(viewType: Int) = R.layout.item_vip_user_avatar
            }
            // The ids come from VipViewModel and never change, so one submission fills the row for
            // the life of the view.
            adapter.submitList(viewModel.getAvatars())
            setAdapter(adapter)
        }
    }

    private fun setupActionBar(){
        ActionBarUtil.setOnBackClick(mViewBinding.actionBar) {
            activity?.finish()
        }
    }

    override fun setupGoodList(vipGoodRecyclerView: RecyclerView) {
        // Spaces the product grid as three columns with 8dp gaps, converted to pixels for the
        // current screen.
        vipGoodRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                QMUIDisplayHelper.dp2px(requireContext(), 8), false
            )
        )
    }

    companion object{
        fun start(any: Any) {
            ActivityRouter.with(any).start(VipFragment::class.java)
        }
    }

    override fun getVipType(): Int = 21

    override fun getLayoutRes(): Int  = R.layout.fragment_vip

    override fun getPriceList(): RecyclerView = mViewBinding.recyclerPrice

    override fun getBgColor(): Int {
        return resources.getColor(R.color.white)
    }

    override fun getPageUrl(): String {
        return "https://api.company.example/links/2/member/vivo/28.html"
    }

    override fun getPrivacyView(): TextView = mViewBinding.tvPrivacy
}

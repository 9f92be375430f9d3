package com.galtalin.lib.module.mine.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.BaseVMFragment
import com.galtalin.base.arch.list.adapter.CommonAdapter
import com.galtalin.base.arch.list.adapter.OnItemClickListener
import com.galtalin.lib.AccountManager
import com.galtalin.lib.R
import com.galtalin.lib.data.bean.GoodInfo
import com.galtalin.lib.module.web.WebPageFragment
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.sollalia.watermark.app.BR
import toast.ToastUtil

/**
 * Base of the membership page: the goods of getVipType() in getPriceList() (three columns, tap to
 * choose), the page background getBgColor(), and getPrivacyView() opening the membership
 * agreement getPageUrl(). Buying needs a login and WeChat pay.
 */
abstract class AhzxVipFragment<VB : ViewBinding, VM : AhzxVipViewModel> : BaseVMFragment<VB, VM>() {

    abstract fun getVipType(): Int

    abstract fun getLayoutRes(): Int

    abstract fun getPriceList(): RecyclerView

    abstract fun getBgColor(): Int

    abstract fun getPageUrl(): String

    abstract fun getPrivacyView(): TextView

    /** Decorations and the like for the goods list, before its adapter is set. */
    open fun setupGoodList(vipGoodRecyclerView: RecyclerView) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(getBgColor())
        val priceList = getPriceList()
        priceList.layoutManager = GridLayoutManager(requireContext(), 3)
        setupGoodList(priceList)
        val adapter = object : CommonAdapter<GoodInfo>(GOOD_DIFF, BR.viewModel, 0,
            itemClickListener = object : OnItemClickListener<GoodInfo> {
                override fun onItemClick(view: View, t: GoodInfo, position: Int) = viewModel.select(t)
            }) {
            override fun getLayoutId(viewType: Int) = R.layout.item_price
        }
        priceList.adapter = adapter
        viewModel.goods.observe(viewLifecycleOwner) { adapter.submitList(it) }
        getPrivacyView().setOnClickListener { WebPageFragment.start(this, getPageUrl(), "会员服务协议") }
        viewModel.payResult.observe(viewLifecycleOwner) { paid ->
            ToastUtil.show(this, if (paid) "支付成功，会员已开通" else "支付未完成")
            if (paid) activity?.finish()
        }
        viewModel.loadGoods(getVipType())
    }

    /** Buys the chosen good: needs a login, then WeChat pay. */
    fun onBuyClick(view: View) {
        if (viewModel.selectedGood() == null) {
            ToastUtil.show(this, "请选择会员套餐")
            return
        }
        if (AccountManager.getUserInfo(requireContext()) == null) {
            WeChatLoginActivity.start(this)
            return
        }
        viewModel.buy(viewModel.selectedGood()!!)
    }

    private companion object {
        val GOOD_DIFF = object : DiffUtil.ItemCallback<GoodInfo>() {
            override fun areItemsTheSame(oldItem: GoodInfo, newItem: GoodInfo) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: GoodInfo, newItem: GoodInfo) = oldItem == newItem
        }
    }
}

/*
 * Runs a paid-membership screen: a horizontal row of price cards loaded by the view model, an
 * overlapping avatar strip, an agreement link, and a buy action that calls AccountHelper.pay.
 * onActivityCreated registers the fragment as the view model's LoadCallback, binds the layout and
 * builds both lists, then starts loadGoods; onLoadFinished either fills the price list or closes
 * the page. The chosen good is tracked twice, in viewModel.selectedGood and in each GoodInfo's
 * selected flag, and PriceClickListener keeps the two in step. When the remote switch
 * "member_count_down_flag" is on and a default good exists, leaving the page shows a countdown
 * dialog offering that good instead of closing at once.
 */
package com.sollalia.watermark.app.module.member

import actionbar.setOnBackClick
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldedex.base.arch.list.adapter.BaseViewHolder
import com.caldedex.base.arch.list.adapter.CommonAdapter
import com.caldedex.base.arch.list.adapter.OnItemClickListener
import com.caldedex.common.AccountHelper
import com.caldedex.common.data.bean.GoodInfo
import com.caldedex.common.module.web.WebPageFragment
import com.caldedex.common.module.wechatlogin.WeChatLoginActivity
import com.caldedex.common.util.SwitchConfig
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.common.ListHelper
import com.sollalia.watermark.app.data.adapter.TextViewBindingAdapter
import com.sollalia.watermark.app.databinding.FragmentBuyMemberBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.module.dialog.MemberCountdownDialog
import com.sollalia.watermark.app.util.isNotNull
import helper.EventBusHelper
import helper.RouterHelper
import org.koin.android.viewmodel.ext.android.viewModel
import toast.toastL
import toast.toastS
import util.DensityUtil
import util.ImmersiveBarUtils

/**
 * Implements LoadCallback so the view model can report the result of loadGoods back through
 * onLoadFinished.
 */
class BuyFragment : MYBaseFragment<FragmentBuyMemberBinding, BuyViewModel>(), BuyViewModel.LoadCallback {

    override val viewModel: BuyViewModel by viewModel()
    /**
     * Created on the first countdown and then reused, so later back presses reconfigure and show
     * the same dialog instance.
     */
    private var countdownDialog: MemberCountdownDialog? = null

    override fun shouldShowActionBar(): Boolean = true

    override fun isStatusBarPadding(): Boolean = false

    /**
     * The dialog appears only when the switch is enabled and defaultGood holds a value; every
     * other case closes the page. The back button in initActionBar makes the same decision but
     * finishes the activity instead of calling closePage.
     */
    override fun checkMemberCountdown() {
        if (SwitchConfig.isEnabled("member_count_down_flag")) {
            if (viewModel.defaultGood.value.isNotNull()) {
                viewModel.defaultGood.value?.let { showMemberCountdown(it) }
            } else {
                closePage()
            }
        } else {
            closePage()
        }
    }

    /**
     * On success, viewModel.goods goes to the adapter installed by initPriceList. On failure, the
     * method returns early when the fragment is detached, because both the toast and the close
     * need an activity.
     */
    override fun onLoadFinished(success: Boolean) {
        if (success) {
            (mViewBinding.recyclerPrice.adapter as CommonAdapter<GoodInfo>).submitList(viewModel.goods)
        } else {
            if (activity == null) return
            toastS("加载商品信息失败，请稍后再试")
            closePage()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersiveBarUtils.setImmersive(activity)
        ImmersiveBarUtils.setStatusBarDarkFont(activity)

        // Registered before loadGoods runs at the end of this method, so the load result has a
        // receiver.
        viewModel.setListener(this)

        mViewBinding.lifecycleOwner = this
        // Exposes the fragment and the view model to the layout's binding expressions.
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel

        initAvatarList()
        initActionBar()
        initPrivacyText()
        // Must come before loadGoods, because onLoadFinished casts recyclerPrice's adapter to the
        // CommonAdapter set up here.
        initPriceList()
        viewModel.loadGoods()
    }

    private fun initAvatarList() {
        mViewBinding.vipUserAvatarRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Position 0 keeps a zero offset. Every later position gets a negative left inset,
                // so with three avatars the second and third each slide under their left
                // neighbour.
                if(itemPosition>0) {
                    // Overlap neighbouring avatars by 10dp
                    outRect.set(-DensityUtil.dp2px(requireContext(), 10), 0, 0, 0)
                }
            }
        })
        val avatarAdapter = object : CommonAdapter<Int>(
            ListHelper.getSimpleItemCallback(),
            17
        ) {
            override fun getLayoutId(viewType: Int): Int = R.layout.list_item_vip_user_avatar
        }
        // Filled once from viewModel.payTypes; nothing in this file submits a new list later.
        avatarAdapter.submitList(viewModel.payTypes)
        mViewBinding.vipUserAvatarRecyclerView.adapter = avatarAdapter
    }

    private fun initPriceList() {
        mViewBinding.recyclerPrice.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Clicks go to PriceClickListener, which moves the selection and redraws the row.
        mViewBinding.recyclerPrice.adapter = object: CommonAdapter<GoodInfo>(
            ListHelper.getSimpleItemCallback(),
            17,
            itemClickListener = PriceClickListener(this)
        ) {
            override fun getLayoutId(viewType: Int): Int = R.layout.list_item_buy_member

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(
                holder: BaseViewHolder<ViewDataBinding>,
                position: Int
            ) {
                super.onBindViewHolder(holder, position)
                // Prices are set by hand after the base binding. For example, a realPrice of 19.9
                // is shown as "¥19.9".
                val priceTextView: TextView = holder.itemView.findViewById(R.id.tv_goods_price)
                priceTextView.text = "¥"+getItem(position).realPrice

                val originPriceTextView: TextView = holder.itemView.findViewById(R.id.tv_goods_origin_price)
                originPriceTextView.text = "¥"+getItem(position).originalPrice!!
                // This assignment adds strike-through to the paint's existing flag set.
                originPriceTextView.paint.flags = originPriceTextView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    private fun initPrivacyText() {
        // Cleared first, so the label is built by appending from an empty start.
        mViewBinding.tvPrivacy.text = ""

        mViewBinding.tvPrivacy.append("开通会员即表示同意")

        // The agreement title is appended in white with a click handler that opens the agreement
        // page in WebPageFragment, titled with the same text.
        TextViewBindingAdapter.append(mViewBinding.tvPrivacy, "《服务协议》", Color.WHITE) {
            WebPageFragment.start(
                this,
                "https://api.company.example/links/2/member/vivo/28.html",
                "服务协议"
            )
        }
    }
    /**
     * The old good is unflagged before selectedGood is replaced; after the replacement there is no
     * reference left to it. For example, with card 0 selected, tapping card 2 sets card 0 false,
     * stores card 2 and sets it true. A full rebind then redraws both changed cards.
     */
    class PriceClickListener(val fragment: BuyFragment) : OnItemClickListener<GoodInfo> {
        override fun onItemClick(
            view: View, t: GoodInfo, position: Int
        ) {
            fragment.viewModel.selectedGood.value?.selected = false
            fragment.viewModel.selectedGood.value = t
            t.selected = true

            fragment.mViewBinding.recyclerPrice.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The good, the cancel setting and the animation are reapplied on every call. The click
     * listener is attached after show, replacing any earlier one on the reused dialog.
     */
    private fun showMemberCountdown(goodInfo: GoodInfo) {
        if (countdownDialog == null) {
            countdownDialog = MemberCountdownDialog.newInstance()
        }
        countdownDialog?.setGoodInfo(goodInfo)
        countdownDialog?.setOutCancel(false)?.setAnimStyle(R.style.dialog_bottomIn_top)
            ?.show(childFragmentManager, MemberCountdownDialog::class.java.name)
        countdownDialog?.setOnViewClickListener(View.OnClickListener {
            when (it.id) {
                R.id.btn_close -> {
                    // Stores the remaining countdown before dismissing, then leaves the screen by
                    // finishing the activity.
                    countdownDialog?.saveRemainingAndDismiss()
                    activity?.finish()
                }
                R.id.btn_buy -> {
                    // A user who is not logged in is sent to WeChat login while the dialog stays
                    // open, so the offer is still there on return.
                    if(AccountHelper.getLoginUser(requireContext())==null) {
                        WeChatLoginActivity.start(this)
                    } else {
                        countdownDialog?.saveRemainingAndDismiss()
                        // Pays for the dialog's good, not viewModel.selectedGood. Success closes
                        // the page; failure hides the loading state and keeps the page open.
                        AccountHelper.pay(
                            requireActivity() ,
                            viewModel.payChannel.value!!, goodInfo.id, "YOUR_WECHAT_APP_ID"
                        ) { success, type, msg ->
                            if(success) {
                                toastS("购买成功")
                                closePage()
                            } else {
                                viewModel.hideLoading()
                                toastL("购买失败，请稍后再试")
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Requires a logged-in user and does nothing when no good is selected. Loading is shown before
     * paying and hidden in the callback whatever the result. Only success navigates back through
     * RouterHelper.
     */
    fun onBuyClick(view: View) {
        if(AccountHelper.getLoginUser(requireContext())==null) {
            toastL("未登录")
            return
        } else {
            viewModel.selectedGood.value?.let { it ->
                viewModel.showLoading()
                AccountHelper.pay(
                    requireActivity() ,
                    viewModel.payChannel.value!!, it.id, "YOUR_WECHAT_APP_ID"
                ) { success, type, msg ->
                    viewModel.hideLoading()
                    if(success) {
                        toastS("购买成功")
                        RouterHelper.back(this)
                    } else {
                        toastS("购买失败，请稍后再试")
                    }
                }
            }
        }
    }

    /**
     * Back press either shows the countdown offer for the default good or finishes the activity,
     * using the same switch and default-good test as checkMemberCountdown.
     */
    private fun initActionBar() {
        mViewBinding.actionBar.setOnBackClick {
            if (SwitchConfig.isEnabled("member_count_down_flag")) {
                if (viewModel.defaultGood.value.isNotNull()) {
                    viewModel.defaultGood.value?.let { showMemberCountdown(it) }
                } else {
                    activity?.finish()
                }
            } else {
                activity?.finish()
            }

        }
    }

    companion object {
        /**
         * Registers the given object with EventBusHelper, keyed by the BuyFragment class.
         */
        fun subscribe(any: Any) {
            EventBusHelper.of(any).register(BuyFragment::class.java)
        }
    }
}

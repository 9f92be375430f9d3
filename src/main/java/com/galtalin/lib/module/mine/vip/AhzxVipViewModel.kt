package com.galtalin.lib.module.mine.vip

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.lib.AccountManager
import com.galtalin.lib.data.bean.GoodInfo
import com.galtalin.lib.module.base.AhzxViewModel
import com.galtalin.lib.net.MainApi
import wechat.WeChatPayStandIn

/**
 * The membership page's goods, loaded from the maker's server, and the one chosen; buying one
 * ([buy]) ends in [payResult]: true once the paid order made the stored user a member.
 */
abstract class AhzxVipViewModel(app: Application, private val mainApi: MainApi) : AhzxViewModel(app) {

    val goods = MutableLiveData<List<GoodInfo>>()
    val payResult = MutableLiveData<Boolean>()

    /** The app's WeChat app id, under which WeChat pay is asked for. */
    abstract fun getWxAppId(): String

    fun loadGoods(vipType: Int) {
        execute { mainApi.getGoods(mapOf("vipType" to vipType)).orEmpty() }
            .onSuccess { list ->
                val chosen = list.firstOrNull { it.isDefault == true } ?: list.firstOrNull()
                goods.value = list.map { it.copy(isSelected = it === chosen) }
            }
    }

    fun select(good: GoodInfo) {
        goods.value = goods.value.orEmpty().map { it.copy(isSelected = it.id == good.id) }
    }

    fun selectedGood(): GoodInfo? = goods.value?.firstOrNull { it.isSelected == true }

    /** Orders [good] at the maker's server, pays it with WeChat pay, then has the server settle it. */
    fun buy(good: GoodInfo) {
        execute { mainApi.createOrder(mapOf("goodsId" to good.id.orEmpty())) ?: throw IllegalStateException("no order") }
            .onSuccess { orderId ->
                WeChatPayStandIn.pay(getWxAppId(), orderId) { paid ->
                    if (!paid) {
                        payResult.value = false
                        return@pay
                    }
                    execute { mainApi.queryOrder(mapOf("orderId" to orderId)) ?: throw IllegalStateException("no user") }
                        .onSuccess { user ->
                            AccountManager.saveUserInfo(app, user)
                            payResult.value = true
                        }
                        .onError { payResult.value = false }
                }
            }
            .onError { payResult.value = false }
    }
}

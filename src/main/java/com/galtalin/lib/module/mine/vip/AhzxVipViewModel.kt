package com.galtalin.lib.module.mine.vip

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.lib.data.bean.GoodInfo
import com.galtalin.lib.module.base.AhzxViewModel
import com.galtalin.lib.net.MainApi

/** The membership page's goods, loaded from the maker's server, and the one chosen. */
abstract class AhzxVipViewModel(app: Application, private val mainApi: MainApi) : AhzxViewModel(app) {

    val goods = MutableLiveData<List<GoodInfo>>()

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
}

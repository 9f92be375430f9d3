/*
 * Loads the purchasable membership goods and tracks which good and payment channel the buy screen
 * has selected. loadGoods builds a BaseReq from the app key, channel name, platform, version name
 * and version code, and sends it to mainApi.getProductInfos. On success it rescales prices,
 * publishes the good flagged as default into selectedGood and defaultGood, stores the list in
 * goods and reports true to the listener. On error it reports false. A listener set through
 * setListener after the load ends gets no result.
 */
package com.sollalia.watermark.app.module.member

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.caldedex.common.CaldeDexApplication
import com.caldedex.common.data.bean.BaseReq
import com.caldedex.common.data.bean.GoodInfo
import com.caldedex.common.data.bean.PayChannel
import com.caldedex.common.net.MainApi
import com.caldedex.common.util.AppUtils
import com.google.gson.Gson
import com.sollalia.watermark.app.module.base.MYBaseViewModel
import helper.AppInfoUtils
import logging.LogUtil
import org.koin.java.KoinJavaComponent

class BuyViewModel(val app: Application, private val mainApi: MainApi) :
    MYBaseViewModel(app) {
    private val paySource = PayChannelSource()

    /**
     * Computed once when the view model is built.
     */
    val payTypes: List<Int> = paySource.getPayTypes()

    /**
     * Starts as WEPAY until the screen changes it.
     */
    val payChannel: MutableLiveData<PayChannel> =
        MutableLiveData<PayChannel>(PayChannel.WEPAY)

    val defaultGood: MutableLiveData<GoodInfo> = MutableLiveData<GoodInfo>()

    val selectedGood: MutableLiveData<GoodInfo> = MutableLiveData<GoodInfo>()

    /**
     * Null until the first successful load.
     */
    var goods: List<GoodInfo>? = null
    /**
     * Holds one callback; each setListener call replaces the previous one.
     */
    private var listener: LoadCallback? = null

    fun loadGoods(){
        // The cast throws if the Application bound in Koin is not a CaldeDexApplication.
        val application = KoinJavaComponent.inject<Application>(Application::class.java).value as CaldeDexApplication
        launch {
            val req = BaseReq(
                AppInfoUtils.getAppKey(app),
                application.getChannelName(),
                "ANDROID",
                AppUtils.getVersionName(app),
                application.getVersionCode()
            )
            mainApi.getProductInfos(req)
        }.onSuccess { goodInfos ->
            LogUtil.log("*****获取会员数据*****")
            LogUtil.log(Gson().toJson(goodInfos))
            // prices arrive scaled by 10000
            goodInfos?.forEach { info ->
                info.setOriginalPrice(if (null != info.getOriginalPrice()) info.getOriginalPrice()!! / 10000 else null)
                // A null original price stays null, while the real price is always divided.
                info.setRealPrice(info.getRealPrice() / 10000)
            }
            // isDefault() == true treats null as not default. If several goods are flagged, the
            // last one wins. If none is flagged, both LiveData keep their earlier values.
            goodInfos?.forEach { goodInfo ->
                if (goodInfo.isDefault() == true) {
                    goodInfo.setSelected(true)
                    selectedGood.value = goodInfo
                    defaultGood.value = goodInfo
                }
            }
            // Assigned after selection, so the listener sees a complete state.
            goods = goodInfos
            listener?.onLoadFinished(true)
        }.onError {
            // goods and the LiveData are left untouched on failure.
            listener?.onLoadFinished(false)
        }
    }

    fun setListener(viewModelAction: LoadCallback) {
        this.listener = viewModelAction
    }

    interface LoadCallback {
        fun onLoadFinished(success: Boolean)
    }

}

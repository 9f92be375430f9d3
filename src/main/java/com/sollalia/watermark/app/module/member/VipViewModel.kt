/*
 * Extends the shared VIP view model with this app's WeChat id and a five-entry avatar id list,
 * built once when the model is created and returned unchanged by getAvatars.
 */
package com.sollalia.watermark.app.module.member

import android.app.Application
import com.galtalin.lib.module.mine.vip.AhzxVipViewModel
import com.galtalin.lib.net.MainApi

class VipViewModel(
    app: Application,
    mainApi: MainApi
) : AhzxVipViewModel(app, mainApi) {

    override fun getWxAppId(): String = "YOUR_WECHAT_APP_ID"
    private val avatarList = VipAvatarList()
    private val avatars = avatarList.getAvatarIds()

    fun getAvatars(): List<Int> = avatars
}

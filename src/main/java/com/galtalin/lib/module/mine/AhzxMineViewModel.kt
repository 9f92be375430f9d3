package com.galtalin.lib.module.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.lib.AccountManager
import com.galtalin.lib.data.bean.LoginResp
import com.galtalin.lib.module.base.AhzxViewModel

/**
 * The Mine tab's account state: [oUser] the logged-in user (null when logged out), [oUserDesc]
 * its membership line and [oFreeAnalysisNum] its remaining free parses. refresh() shows the
 * stored user and then the server's current one.
 */
open class AhzxMineViewModel(app: Application) : AhzxViewModel(app) {

    val oUser = MutableLiveData<LoginResp?>()
    val oUserDesc = MutableLiveData<String>()
    val oFreeAnalysisNum = MutableLiveData<Int>()

    fun getLoginResp(): MutableLiveData<LoginResp?> = oUser

    fun refresh() {
        val stored = AccountManager.getUserInfo(app)
        show(stored)
        if (stored == null) return
        execute { AccountManager.refreshUserInfo(app) ?: stored }
            .onSuccess { show(it) }
    }

    private fun show(user: LoginResp?) {
        oUser.value = user
        oFreeAnalysisNum.value = user?.score ?: 0
        oUserDesc.value = when {
            user == null -> ""
            user.mStatus != true -> "普通用户"
            user.memberType == "SUPER" -> "终身会员"
            else -> "会员到期：${user.expireTime ?: ""}"
        }
    }
}

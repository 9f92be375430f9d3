/*
 * Applies the HTTP error policy to ordinary view models. A 401 or 403 clears stored login data
 * and, if shouldNavigateToLogin allows it, opens the login screen and calls onAuthError. Other
 * HTTP errors are posted as NetErrorEvent only on the test channel and only when
 * shouldReportNetError returns true.
 */
package com.galtalin.lib.module.base

import android.app.Application
import com.galtalin.base.arch.BaseViewModel
import com.galtalin.base.coroutine.CoroutineUtil
import com.galtalin.lib.AppManager
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.google.gson.Gson
import event.NetErrorEvent
import log.LogUtil
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

open class AhzxViewModel(val app: Application) : BaseViewModel(app) {

    override fun <T : Any> launchWithErrorHandler(coroutine: CoroutineUtil<T>) {
        coroutine.onError {
            var isDealEx = false
            LogUtil.log("CaldeDexViewModel=>commonCoroutineCallback")
            LogUtil.log(Gson().toJson(it))
            // Only an HttpException is handled here; any other error is left to the caller.
            val httpException = (it as? HttpException) ?: return@onError false
            if (httpException.code() == 401 || httpException.code() == 403) {
                AppManager.clearLoginInfo(app)
                // If a subclass declines navigation, login data is still cleared but the handler
                // returns false.
                if (shouldNavigateToLogin()) {
                    navigateToLogin()
                    onAuthError()
                    isDealEx = true
                }
            } else {
                val channel = AppManager.getChannel(app)
                if (channel == "test" && shouldReportNetError()) {
                    EventBus.getDefault().post(NetErrorEvent.create(httpException))
                }
            }
            // This is true only for 401 or 403 when navigation is allowed.
            isDealEx
        }
    }


    open fun navigateToLogin() { // 子类可重写此方法实现跳转到登录页
        WeChatLoginActivity.start(app)
    }

    open fun shouldNavigateToLogin(): Boolean {
        return true // 子类可重写此方法以决定是否需要跳转到登录页
    }

    open fun shouldReportNetError(): Boolean {
        return true // 子类可重写此方法以区分是否需要上报网络错误
    }
}

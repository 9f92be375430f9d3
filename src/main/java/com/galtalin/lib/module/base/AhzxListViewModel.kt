/*
 * Gives list view models a shared error policy for their coroutines. HTTP 401 or 403 clears stored
 * login data and then either opens the login screen or sets loginState. Other HTTP errors are
 * posted as NetErrorEvent, but only on the test channel. When a UserLoginEvent is delivered on the
 * main thread, loginState is reset and the list reloads.
 */
package com.galtalin.lib.module.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.base.arch.list.BaseListViewModel
import com.galtalin.base.coroutine.CoroutineUtil
import com.galtalin.lib.AppManager
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.google.gson.Gson
import event.NetErrorEvent
import event.UserLoginEvent
import log.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

abstract class AhzxListViewModel<T:Any>(val app: Application): BaseListViewModel<T>(app) {

    /**
     * Set to true after an auth failure when no login screen is used, and set back to false when a
     * login event arrives.
     */
    val loginState: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun <T : Any> launchWithErrorHandler(coroutine: CoroutineUtil<T>) {
        coroutine.onError {
            var isDealEx = false
            LogUtil.log("CaldeDexListViewModel=>commonCoroutineCallback")
            LogUtil.log(Gson().toJson(it))
            // Only an HttpException is handled here; any other error (I/O, parsing, database)
            // is left to the caller's onError.
            val httpException = (it as? HttpException) ?: return@onError false
            LogUtil.log("code:${httpException.code()}")
            if (httpException.code() == 401 || httpException.code() == 403) {
                AppManager.clearLoginInfo(app)
                if (useLoginActivity()) {
                    navigateToLogin()
                } else {
                    loginState.value = true
                }
                onAuthError()
                isDealEx = true
            } else {
                val channel = AppManager.getChannel(app)
                if (channel == "test" && shouldReportNetError()) {
                    EventBus.getDefault().post(NetErrorEvent.create(httpException))
                }
            }
            // This is true only for 401 and 403; every other HTTP status yields false, as do
            // non-HTTP errors.
            isDealEx
        }
    }
    /**
     * This is the inverse of useLoginActivity, so by default the base class is told the login
     * screen is disabled.
     */
    override fun isLoginActivityDisabled(): Boolean {
        return !useLoginActivity()
    }
    open fun useLoginActivity():Boolean{
        return false // 为true时跳转登录页，否则通过loginState通知
    }

    open fun navigateToLogin(){ // 子类可重写此方法实现跳转到登录页
        WeChatLoginActivity.start(app)
    }

    open fun shouldReportNetError(): Boolean {
        return true // 子类可重写此方法以区分是否需要上报网络错误
    }


    // 登录事件触发时重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userLoginEvent(userLoginEvent: UserLoginEvent) {
        // Only a true value is reset, which avoids an extra LiveData emission when the state is
        // already false.
        if (loginState.value==true){
            loginState.value = false
        }
        reload()
    }

}

package com.sollalia.watermark.app.module.home

import android.app.Application
import android.annotation.SuppressLint
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.galtalin.lib.AccountManager
import com.galtalin.lib.AppManager
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.huawei.hms.videoeditor.sdk.MediaApplication
import com.sollalia.watermark.app.data.bean.ClipInfo
import com.sollalia.watermark.app.data.bean.SignTaskReq
import com.sollalia.watermark.app.data.bean.TaskPay
import com.sollalia.watermark.app.data.net.MainApi
import com.sollalia.watermark.app.module.base.MYBaseViewModel
import toast.ToastUtil

/**
 * 首页 ViewModel: the link being edited, the edit-tool grid, the user's account calls, and the
 * hand-back of videos saved in the editor.
 */
class HomeViewModel(private val app: Application, private val mainApi: MainApi) : MYBaseViewModel(app) {

    interface HomeActions {
        fun onVideoSaved(path: String)
        fun onPositionChanged(position: Int)
    }

    private var callback: HomeActions? = null

    /**
     * The link in the input field (two-way bound, where the layout reads it as videoUrlData).
     */
    val videoUrl = MutableLiveData<String>()
    val videoUrlData: MutableLiveData<String> get() = videoUrl

    val menuList: List<ClipInfo> = ClipInfoCatalog().createClipInfos()

    init {
        // The editor reports each saved video here; the page stores it as a work.
        MediaApplication.getInstance().setOnMediaExportCallBack { path ->
            callback?.onVideoSaved(path)
        }
    }

    fun setCallback(callback: HomeActions) {
        this.callback = callback
    }

    /**
     * Reloads the logged-in user's account (VIP state, free counts) from the server.
     */
    fun loadUserInfo() {
        execute<Unit> {
            AccountManager.refreshUserInfo(app)
        }
    }

    /**
     * Claims the free parse counts on the server (the sign-in task, or [TaskPay.AD] for the doubled
     * count after a watched reward ad) and keeps the returned account. Without a login the login
     * page opens instead.
     */
    fun receiveFreeTimes(obtainType: TaskPay = TaskPay.SIGN) {
        if (AccountManager.getUserInfo(app) == null) {
            WeChatLoginActivity.start(app)
            return
        }
        execute {
            mainApi.userSign(signTaskReq(obtainType)) ?: throw IllegalStateException("empty sign result")
        }.onSuccess { user ->
            AccountManager.saveUserInfo(app, user)
            ToastUtil.show(app, "领取成功")
        }.onError {
            ToastUtil.show(app, "领取失败，请稍后再试")
            false
        }
    }

    @SuppressLint("HardwareIds")
    private fun signTaskReq(obtainType: TaskPay): SignTaskReq {
        @Suppress("DEPRECATION")
        val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        return SignTaskReq(
            deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID),
            channel = AppManager.getChannel(app),
            versionCode = versionCode,
            obtainType = obtainType
        )
    }

    override fun onCleared() {
        MediaApplication.getInstance().setOnMediaExportCallBack(null)
        callback = null
        super.onCleared()
    }
}

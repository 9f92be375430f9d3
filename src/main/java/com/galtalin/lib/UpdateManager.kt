package com.galtalin.lib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AlertDialog
import app.player.core.BaseApp
import com.galtalin.lib.data.bean.VersionInfo
import com.galtalin.lib.net.MainApi
import org.koin.java.KoinJavaComponent
import toast.ToastUtil

/** Asks the maker's server for a newer version and offers its download page. */
object UpdateManager {

    @Volatile
    private var newVersion: VersionInfo? = null

    /** Whether the server knows a version newer than the installed one. */
    suspend fun hasNewVersion(): Boolean {
        val context = BaseApp.getInstance().getContext()
        val current = currentVersionCode()
        val latest = KoinJavaComponent.get<MainApi>(MainApi::class.java)
            .checkVersion(mapOf("versionCode" to current, "channel" to AppManager.getChannel(context)))
        newVersion = latest?.takeIf { it.versionCode > current }
        return newVersion != null
    }

    /**
     * Offers the newer version found by hasNewVersion in a dialog whose button opens its download
     * page; with none found, [manual] (the user asked) says so in a toast.
     */
    fun checkUpdate(activity: Activity, manual: Boolean) {
        val latest = newVersion
        if (latest == null) {
            if (manual) ToastUtil.show(activity, "当前已是最新版本")
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("发现新版本 ${latest.versionName ?: ""}")
            .setMessage(latest.desc ?: "")
            .setNegativeButton("以后再说", null)
            .setPositiveButton("立即更新") { _, _ ->
                latest.url?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
            .show()
    }

    private fun currentVersionCode(): Int {
        val context = BaseApp.getInstance().getContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    }
}

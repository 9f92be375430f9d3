package com.galtalin.lib

import android.content.Context
import android.content.pm.PackageManager
import com.galtalin.lib.net.NetParams

object AppManager {

    /** Logs out locally: forgets the stored user and stops sending its token. */
    @JvmStatic
    fun clearLoginInfo(context: Context) {
        context.getSharedPreferences(AccountManager.PREFS, Context.MODE_PRIVATE).edit().clear().apply()
        NetParams.getInstance().headers["Authorization"] = null
    }

    /** The distribution channel: the manifest's application meta-data "CHANNEL" ("" without one). */
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}

package com.galtalin.lib

import android.content.Context
import com.galtalin.lib.data.bean.LoginResp

/** The logged-in user as the works pages ask for it (same store as AccountManager). */
object UserHelper {
    @JvmStatic
    fun getUserInfo(context: Context): LoginResp? = AccountManager.getUserInfo(context)

    @JvmStatic
    fun isMember(context: Context): Boolean = AccountManager.isVip(context)
}

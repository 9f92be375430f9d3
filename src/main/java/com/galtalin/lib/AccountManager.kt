package com.galtalin.lib

import android.content.Context
import com.galtalin.lib.data.bean.LoginResp
import com.galtalin.lib.net.NetParams
import com.galtalin.lib.net.MainApi
import com.google.gson.Gson
import org.koin.java.KoinJavaComponent

/**
 * The logged-in user, kept in the shared preferences [PREFS] as JSON. Saving a user also puts
 * its token into the request headers (NetParams "Authorization").
 */
object AccountManager {
    const val PREFS = "ahzx_account"
    private const val KEY_USER = "login_user"

    /** The stored user, or null when nobody is logged in. */
    @JvmStatic
    fun getUserInfo(context: Context): LoginResp? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER, null)
            ?: return null
        return runCatching { Gson().fromJson(json, LoginResp::class.java) }.getOrNull()
    }

    /** Whether the stored user is a member (the server's member status). */
    @JvmStatic
    fun isVip(context: Context): Boolean = getUserInfo(context)?.mStatus == true

    /** Stores [user]; a reply without a token keeps the stored user's token. */
    fun saveUserInfo(context: Context, user: LoginResp) {
        if (user.token == null) user.token = getUserInfo(context)?.token
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_USER, Gson().toJson(user)).apply()
        restoreLogin(context)
    }

    /** Fetches the logged-in user from the maker's server and stores it; null when logged out. */
    suspend fun refreshUserInfo(context: Context): LoginResp? {
        if (getUserInfo(context) == null) return null
        val user = KoinJavaComponent.get<MainApi>(MainApi::class.java).getUserInfo() ?: return getUserInfo(context)
        saveUserInfo(context, user)
        return getUserInfo(context)
    }

    /** Puts the stored user's token into the request headers (at start and after saving). */
    fun restoreLogin(context: Context) {
        getUserInfo(context)?.token?.let { NetParams.getInstance().headers["Authorization"] = it }
    }
}

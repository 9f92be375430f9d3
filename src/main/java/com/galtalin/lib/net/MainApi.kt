package com.galtalin.lib.net

import com.galtalin.lib.data.bean.GoodInfo
import com.galtalin.lib.data.bean.LoginResp
import com.galtalin.lib.data.bean.VersionInfo
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The maker's server as the lib uses it (base URL: AppConfig.serverUrl). Requests carry the login
 * token through NetParams; replies come in the server envelope, unwrapped by BaseServiceProvider.
 */
interface MainApi {

    /** The logged-in user's account, membership and remaining free count. */
    @POST("app/user/info")
    suspend fun getUserInfo(): LoginResp?

    /** The membership goods of one VIP type ("vipType"). */
    @POST("app/goods/list")
    suspend fun getGoods(@Body body: Map<String, @JvmSuppressWildcards Any>): List<GoodInfo>?

    /** The newest version for this app ("versionCode", "channel"). */
    @POST("app/version/check")
    suspend fun checkVersion(@Body body: Map<String, @JvmSuppressWildcards Any>): VersionInfo?

    /** A user's feedback ("content", "contact"). */
    @POST("app/feedback")
    suspend fun feedback(@Body body: Map<String, @JvmSuppressWildcards Any>): Any?
}

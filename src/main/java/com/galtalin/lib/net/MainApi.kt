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

    /** Trades a WeChat login code ("code") for the user it belongs to, with its token. */
    @POST("app/login")
    suspend fun login(@Body body: Map<String, @JvmSuppressWildcards Any>): LoginResp?

    /** Orders a membership good ("goodsId") for WeChat pay; the order id comes back. */
    @POST("app/order/create")
    suspend fun createOrder(@Body body: Map<String, @JvmSuppressWildcards Any>): String?

    /** Settles a paid order ("orderId"): the user with the membership bought. */
    @POST("app/order/query")
    suspend fun queryOrder(@Body body: Map<String, @JvmSuppressWildcards Any>): LoginResp?

    /** A user's feedback ("content", "contact"). */
    @POST("app/feedback")
    suspend fun feedback(@Body body: Map<String, @JvmSuppressWildcards Any>): Any?
}

package wechat

import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Stand-in for the WeChat login SDK (authorisation in the WeChat app, not bundled): [authorize]
 * answers, on the main thread, with a one-time code for the WeChat account signed in on this
 * device ([account]); the maker's server (stub server) trades the code for that account through
 * [exchange], as the real server asks WeChat. With no account the authorisation fails.
 */
object WeChatAuthStandIn {

    class Account(val openId: String, val nickname: String)

    /** The WeChat account on this device; null as if WeChat were not installed. */
    @Volatile
    var account: Account? = Account("wx-device-user", "微信用户")

    private val codes = HashMap<String, Account>()

    /** Asks for authorisation: [callback] gets a code, or null and an error message. */
    fun authorize(callback: (code: String?, error: String?) -> Unit) {
        val current = account
        val code = current?.let { UUID.randomUUID().toString().also { c -> synchronized(codes) { codes[c] = it } } }
        Handler(Looper.getMainLooper()).post {
            if (code != null) callback(code, null) else callback(null, "未安装微信")
        }
    }

    /** The account a code was issued for; each code is valid once. */
    fun exchange(code: String): Account? = synchronized(codes) { codes.remove(code) }
}

package stubserver

import com.galtalin.lib.data.bean.GoodInfo
import com.galtalin.lib.data.bean.LoginResp
import com.galtalin.lib.data.bean.VersionInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import wechat.WeChatAuthStandIn
import wechat.WeChatPayStandIn
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the maker's server (the real one can't be had): a small HTTP server on 127.0.0.1
 * (free port) that keeps users, free counts, orders and feedback in memory and answers the
 * requests of the lib's net.MainApi and the app's data.net.MainApi in the server envelope
 * {"code", "msg", "data"}. A request needing a user carries its token in "Authorization"; an
 * unknown token gets HTTP 401. The user agreement and privacy policy pages (links/) are plain HTML.
 *
 * Setting: [start] sets the system property `galtalin.server.url` to [url]; the lib's
 * AppConfig.serverUrl and the app's RetrofitServiceProvider read it when their API is built
 * (without it they keep their own URLs). [stop] clears it. In a test: start in @Before, stop in @After.
 */
class MakerServerStandIn private constructor(private val server: HttpServer) {

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The feedback received, in order: "content", "contact" and the sender's nickname (or ""). */
    val feedback: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    private val gson = Gson()
    private val users = HashMap<String, LoginResp>()          // by token
    private val tokensByOpenId = HashMap<String, String>()
    private val claims = HashMap<String, LocalDate>()          // "token/obtainType" -> day of the last claim
    private val orders = HashMap<String, Pair<String, String>>() // orderId -> (token, goods id)

    /** Membership goods by VIP type: id, name, price, original price, days (0 = lifetime). */
    private val goods = mapOf(
        21 to listOf(
            Good("vip_month", "月度会员", 18.0, 30.0, 30),
            Good("vip_year", "年度会员", 68.0, 198.0, 365, recommended = true),
            Good("vip_life", "终身会员", 128.0, 398.0, 0)
        )
    )
    private class Good(val id: String, val name: String, val price: Double, val original: Double,
                       val days: Int, val recommended: Boolean = false)

    /** The newest release offered by app/version/check; null until one is published. */
    @Volatile
    private var release: VersionInfo? = null

    /** Publishes a release, offered to clients whose version code is lower. */
    fun publishRelease(versionCode: Int, versionName: String, url: String) {
        release = VersionInfo(versionCode, versionName, url, "")
    }

    /** Registers a user as a WeChat login would and returns its token. */
    @Synchronized
    fun addUser(nickname: String): String = userFor("openid-" + UUID.randomUUID(), nickname).token!!

    /** The server's record of the user with [token] (a copy), or null. */
    @Synchronized
    fun user(token: String): LoginResp? = users[token]?.copy()

    fun stop() {
        server.stop(0)
        if (System.getProperty(PROPERTY) == url) System.clearProperty(PROPERTY)
    }

    private fun userFor(openId: String, nickname: String): LoginResp {
        tokensByOpenId[openId]?.let { return users.getValue(it) }
        val token = UUID.randomUUID().toString()
        val user = LoginResp(token = token, nickname = nickname, mStatus = false, score = 0)
        users[token] = user
        tokensByOpenId[openId] = token
        return user
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            val json = if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java)
            val token = exchange.requestHeaders.getFirst("Authorization")
            synchronized(this) { answer(exchange.requestURI.path.trimStart('/'), json, token) }
        } catch (e: Exception) {
            Reply(500, 500, e.toString(), null)
        }
        val bytes = gson.toJson(mapOf("code" to reply.code, "msg" to reply.msg, "data" to reply.data))
            .toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The agreement pages About opens, links/<name>, as plain HTML; another name gets 404. */
    private fun page(exchange: HttpExchange) {
        val title = PAGES[exchange.requestURI.path.removePrefix("/links/")]
        val bytes = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>"
            .toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(if (title == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Reply(val status: Int, val code: Int, val msg: String, val data: Any?)

    private fun ok(data: Any?) = Reply(200, 200, "success", data)
    private fun fail(msg: String) = Reply(200, 400, msg, null)

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun answer(path: String, json: JsonObject, token: String?): Reply {
        when (path) {
            "app/login" -> {
                val account = json.str("code")?.let { WeChatAuthStandIn.exchange(it) }
                    ?: return fail("登录凭证无效")
                return ok(userFor(account.openId, account.nickname).copy())
            }
            "app/goods/list" -> return ok(goods[json.get("vipType")?.asInt].orEmpty().map {
                GoodInfo(it.id, it.name, it.price, it.original, it.recommended)
            })
            "app/version/check" -> {
                val current = json.get("versionCode")?.asInt ?: 0
                // Retrofit's suspend calls take no null data: without a newer release the
                // client's own version is reported as the newest.
                return ok(release?.takeIf { it.versionCode > current } ?: VersionInfo(current))
            }
            "app/feedback" -> {
                val content = json.str("content").orEmpty().trim()
                if (content.isEmpty()) return fail("反馈内容不能为空")
                feedback.add(mapOf("content" to content, "contact" to json.str("contact").orEmpty(),
                    "user" to (token?.let { users[it]?.nickname } ?: "")))
                return ok(feedback.size)
            }
        }
        val user = token?.let { users[it] } ?: return Reply(401, 401, "登录已失效，请重新登录", null)
        return when (path) {
            "app/user/info" -> ok(user.copy())
            "app/userExtra/obtainScore" -> {
                // The sign-in task: 3 free parses, once a day per user; twice that when claimed
                // after a watched reward ad (AD).
                val type = json.str("obtainType") ?: return fail("未知任务")
                if (type != "SIGN" && type != "AD") return fail("未知任务")
                val key = "$token/$type"
                if (claims[key] == LocalDate.now()) return fail("今日已领取")
                claims[key] = LocalDate.now()
                user.score = (user.score ?: 0) + if (type == "AD") 6 else 3
                ok(user.copy())
            }
            "app/order/create" -> {
                val good = goods.values.flatten().firstOrNull { it.id == json.str("goodsId") }
                    ?: return fail("商品不存在")
                val orderId = "order-" + UUID.randomUUID()
                orders[orderId] = token to good.id
                WeChatPayStandIn.placeOrder(orderId, good.price)
                ok(orderId)
            }
            "app/order/query" -> {
                val orderId = json.str("orderId")
                val order = orders[orderId]?.takeIf { it.first == token } ?: return fail("订单不存在")
                if (!WeChatPayStandIn.isPaid(orderId!!)) return fail("订单未支付")
                orders.remove(orderId)
                val good = goods.values.flatten().first { it.id == order.second }
                user.mStatus = true
                if (good.days == 0 || user.memberType == "SUPER") {
                    user.memberType = "SUPER"
                } else {
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    val from = user.expireTime?.let { format.parse(it) }?.takeIf { it.after(Date()) } ?: Date()
                    user.memberType = "NORMAL"
                    user.expireTime = format.format(Date(from.time + good.days * 86_400_000L))
                }
                ok(user.copy())
            }
            else -> Reply(404, 404, "not found: $path", null)
        }
    }

    companion object {
        const val PROPERTY = "galtalin.server.url"
        private val PAGES = mapOf("user_agreement.html" to "用户协议", "privacy_policy.html" to "隐私协议")

        /** Starts a server on a free port of 127.0.0.1 and points the app at it (system property). */
        @JvmStatic
        fun start(): MakerServerStandIn {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val standIn = MakerServerStandIn(http)
            http.createContext("/") { standIn.handle(it) }
            http.createContext("/links/") { standIn.page(it) }
            http.start()
            System.setProperty(PROPERTY, standIn.url)
            return standIn
        }
    }
}

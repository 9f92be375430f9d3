/*
 * Stand-in for the third-party parse service that HomeFragment.analyzeVideo calls
 * (GET https://api.wxshares.com/api/qsy/bs?key=..&url=<share link>), which can't be had here.
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) answering /api/qsy/bs in the JSON
 * that AnalysisResultDataModel reads, computed from the link it is sent:
 *   a video link of a known platform    {"code":200,"msg":..,"data":{"title":..,"url":".../<id>.mp4"}}
 *   a photo-post link (a path segment note/photo/album/image)
 *                                       {"code":200,"msg":..,"data":{"title":..,"photo":..,"pics":[..]}}
 *   a link of an unknown platform       {"code":404,"msg":..}
 *   a missing or malformed link         {"code":400,"msg":..}
 * The media URLs it gives point at this server's /media/ path, which serves nothing.
 * Start: ParseServiceStandIn.start(port) (0 = a free port) in a test, or its main (port argument,
 * default 8091). Point the app at it with the system property galtalin.simplehttp.url set to its
 * url (e.g. -Dgaltalin.simplehttp.url=http://127.0.0.1:8091); without it the app keeps the real URL.
 */
package stubserver

import com.galtalin.lib.utils.SimpleHttpUtil
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

class ParseServiceStandIn private constructor(private val server: HttpServer) {

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    private fun answer(link: String?): Map<String, Any?> {
        val uri = link?.trim()?.let { runCatching { URI(it) }.getOrNull() }
        val host = uri?.host?.lowercase()
        if (uri == null || host == null || uri.scheme?.lowercase() !in setOf("http", "https")) {
            return mapOf("code" to 400, "msg" to "链接格式错误")
        }
        val platform = PLATFORMS.entries.firstOrNull { (domain, _) -> host == domain || host.endsWith(".$domain") }
            ?: return mapOf("code" to 404, "msg" to "暂不支持该平台链接")
        val segments = uri.path.orEmpty().split('/').filter { it.isNotEmpty() }
        val id = segments.lastOrNull() ?: Integer.toHexString(link.hashCode())
        val media = "$url/media/${platform.key.substringBefore('.')}/$id"
        val data = if (segments.any { it in PHOTO_SEGMENTS }) {
            val count = 1 + Math.floorMod(id.hashCode(), 9)
            mapOf("title" to "${platform.value}图集 $id", "photo" to "$media/1.jpg",
                "pics" to (1..count).map { "$media/$it.jpg" })
        } else {
            mapOf("title" to "${platform.value}视频 $id", "url" to "$media.mp4")
        }
        return mapOf("code" to 200, "msg" to "解析成功", "data" to data)
    }

    companion object {
        const val PATH = "/api/qsy/bs"
        private val PLATFORMS = mapOf(
            "douyin.com" to "抖音", "iesdouyin.com" to "抖音", "kuaishou.com" to "快手",
            "xiaohongshu.com" to "小红书", "xhslink.com" to "小红书", "weibo.com" to "微博",
            "bilibili.com" to "哔哩哔哩", "b23.tv" to "哔哩哔哩"
        )
        private val PHOTO_SEGMENTS = setOf("note", "photo", "album", "image")

        @JvmStatic
        fun start(port: Int = 0): ParseServiceStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val standIn = ParseServiceStandIn(server)
            server.createContext(PATH) { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val body = Gson().toJson(standIn.answer(query["url"])).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start(args.firstOrNull()?.toInt() ?: 8091)
            println("parse service stand-in: ${standIn.url}$PATH (-D${SimpleHttpUtil.Builder.URL_PROPERTY}=${standIn.url})")
        }
    }
}

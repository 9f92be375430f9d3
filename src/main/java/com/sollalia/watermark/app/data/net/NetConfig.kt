/*
 * Mutable global header map, empty until a caller assigns a replacement.
 */
package com.sollalia.watermark.app.data.net

object NetConfig {

    var COMMON_HEADERS: Map<String, Any> = mapOf<String, Any>()



}

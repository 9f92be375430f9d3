package com.galtalin.lib.net

/** The envelope of the maker's server replies: {"code": .., "msg": .., "data": ..}. */
class AhzxCommonResponse(
    val code: Int,
    val msg: String?
) {
    /** 200 (or 0) means the request succeeded and "data" holds the result. */
    fun isSuccess() = code == 200 || code == 0
}

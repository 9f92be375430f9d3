package com.galtalin.lib.data.bean

/**
 * The logged-in user as the maker's server reports it: [mStatus] true for a member, whose
 * [memberType] is "SUPER" for a lifetime membership and otherwise ends at [expireTime]; [score]
 * is the remaining free-parse count and [token] authorises the user's requests.
 */
data class LoginResp(
    var token: String? = null,
    var nickname: String? = null,
    var faceUrl: String? = null,
    var mStatus: Boolean? = null,
    var memberType: String? = null,
    var expireTime: String? = null,
    var score: Int? = null
)

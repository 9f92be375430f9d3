/*
 * Supplies a fixed, ordered list of five drawable resource ids used as member avatar images on the
 * VIP screen.
 */
package com.sollalia.watermark.app.module.member

import com.sollalia.watermark.app.R

class VipAvatarList {

    fun getAvatarIds(): List<Int> {
        return listOf(
            R.drawable.vip_avatar1,
            R.drawable.vip_avatar2,
            R.drawable.vip_avatar3,
            R.drawable.vip_avatar4,
            R.drawable.vip_avatar5
        )
    }
}

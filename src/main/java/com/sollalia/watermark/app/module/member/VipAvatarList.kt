package com.sollalia.watermark.app.module.member

import com.sollalia.watermark.app.R

class VipAvatarList {

    /**
     * Returns a new five-item list on each call, in the order the avatar row shows them.
     */
    fun getAvatarIds(): List<Int> {
        return listOf(
            R.drawable.touxiang1,
            R.drawable.touxiang2,
            R.drawable.touxiang3,
            R.drawable.touxiang4,
            R.drawable.touxiang5
        )
    }
}

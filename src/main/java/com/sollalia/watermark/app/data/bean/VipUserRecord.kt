/*
 * Holds a required name and an optional drawable resource id used as the avatar.
 */
package com.sollalia.watermark.app.data.bean

import androidx.annotation.DrawableRes

data class VipUserRecord constructor(
    var name: String,
    @DrawableRes var avatar: Int? = null
)

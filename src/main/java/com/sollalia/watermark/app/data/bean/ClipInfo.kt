/*
 * Pairs a clip name with a drawable resource id and two nullable menu indexes that default to 0.
 */
package com.sollalia.watermark.app.data.bean

import androidx.annotation.DrawableRes

data class ClipInfo(
    var clipName: String,
    @DrawableRes var clipSrc: Int,
    var menuFirstIndex: Int? = 0,
    var menuSecondIndex: Int? = 0
)

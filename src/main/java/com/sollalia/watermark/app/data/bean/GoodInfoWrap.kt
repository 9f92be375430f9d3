/*
 * Pairs a GoodInfo with a data-binding-observable selection flag that starts false.
 */
package com.sollalia.watermark.app.data.bean

import androidx.databinding.ObservableBoolean
import com.galtalin.lib.data.bean.GoodInfo

data class GoodInfoWrap constructor(var goodInfo: GoodInfo){
    val select = ObservableBoolean(false)
}

package com.galtalin.lib.data.bean

/** A membership offer: prices in yuan; [isDefault] marks the recommended one. */
data class GoodInfo(
    var id: String? = null,
    var name: String? = null,
    var realPrice: Double = 0.0,
    var originalPrice: Double? = null,
    var isDefault: Boolean? = null,
    var isSelected: Boolean? = null
)

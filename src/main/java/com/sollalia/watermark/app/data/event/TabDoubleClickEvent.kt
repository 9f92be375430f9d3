package com.sollalia.watermark.app.data.event

/**
 * 双击Tab
 */
data class TabDoubleClickEvent(val tabPosition:Int)

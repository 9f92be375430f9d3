/*
 * Carries two tab indices, one for the main tabs and one for the works tabs.
 */
package com.sollalia.watermark.app.data.event

data class ChangeTabEvent(val mainTabPosition:Int,val worksTabPosition:Int)

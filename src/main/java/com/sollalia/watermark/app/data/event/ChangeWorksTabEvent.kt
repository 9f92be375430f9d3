/*
 * Carries only the works tab index, with no main tab position.
 */
package com.sollalia.watermark.app.data.event

data class ChangeWorksTabEvent(val worksTabPosition: Int)

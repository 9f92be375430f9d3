package com.galtalin.lib.utils

import android.content.Context
import app.player.core.BaseApp
import com.galtalin.topon.TopOnGlobalCallBack

/**
 * The app's remote switches, kept in the shared preferences [PREFS] (boolean switches by key,
 * the int "style_value"). A switch that was never set has its default: every ad placement and
 * "vip_enabled" on; "free_mode", "ad_free" and "review_mode" off. Callable as ResourceHelper.x()
 * and as ResourceHelper.instance.x().
 */
class ResourceHelper private constructor() {

    private fun prefs() = BaseApp.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isSwitchOn(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

    /** Whether the ad placement [key] of [type] is on. */
    fun isAdEnabled(type: TopOnGlobalCallBack.AdType, key: String): Boolean = isSwitchOn(key, true)

    fun isAdOpen(type: TopOnGlobalCallBack.AdType, key: String): Boolean = isAdEnabled(type, key)

    /** Whether a reward ad can be offered for [key]: its placement is on. */
    fun isRewardAdAvailable(type: TopOnGlobalCallBack.AdType, key: String): Boolean = isAdEnabled(type, key)

    /** Free mode: parsing without membership or reward ad. */
    fun isFreeMode(): Boolean = isSwitchOn("free_mode", false)

    /** Ad-free: downloads without a reward ad. */
    fun isAdFree(): Boolean = isSwitchOn("ad_free", false)

    /** Review mode: the store-review build shows neutral texts. */
    fun isReviewMode(): Boolean = isSwitchOn("review_mode", false)

    /** The home page's style variant (0 = default). */
    fun getStyleValue(): Int = prefs().getInt("style_value", 0)

    companion object {
        const val PREFS = "ahzx_remote_switches"

        @JvmStatic
        val instance: ResourceHelper by lazy { ResourceHelper() }

        fun isAdEnabled(type: TopOnGlobalCallBack.AdType, key: String) = instance.isAdEnabled(type, key)

        fun isAdOpen(type: TopOnGlobalCallBack.AdType, key: String) = instance.isAdOpen(type, key)

        fun isRewardAdAvailable(type: TopOnGlobalCallBack.AdType, key: String) = instance.isRewardAdAvailable(type, key)

        fun isFreeMode() = instance.isFreeMode()

        fun isAdFree() = instance.isAdFree()

        fun isReviewMode() = instance.isReviewMode()

        fun getStyleValue() = instance.getStyleValue()
    }
}

// Stand-in for the app's ad-placement id table (replaces the missing config.AdConfig and the
// maker's per-app TopOn ids). The ids are plain placeholders: the ad SDK is not rebuilt and the
// ad stand-ins load nothing with them.
package adconfig

object AdPlacements {
    @JvmStatic
    fun interstitialId(): String = "placeholder_interstitial"

    @JvmStatic
    fun rewardId(): String = "placeholder_reward"

    @JvmStatic
    fun secondSplashId(): String = "placeholder_second_splash"
}

package com.galtalin.lib.module

import adconfig.AdPlacements
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.ATAdInfo
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.topon.TopOnGlobalCallBack
import com.galtalin.topon.module.splash.SplashAdHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.LogUtil

/**
 * Launch screen: shows getLayoutId() and its loading state, asks for the ads of
 * getPreloadAdList() whose placements are on, waits for the splash ad (at most
 * [SPLASH_TIMEOUT_MS]) and, once the splash is over, calls goNext(), where the app opens its
 * main page. The second splash, if goNext asks for it, is shown by showSplashAd() and ends in
 * goNext() again. isJumped() turns true once this screen has started another page.
 */
abstract class AhzxSplashActivity : AppCompatActivity() {

    /** An ad placement [id] of [adType] and the scene switches it serves. */
    class AdPreloadInfo(val id: String, val adType: TopOnGlobalCallBack.AdType, val scenes: Array<String>)

    private var jumped = false
    private var secondSplashShown = false

    abstract fun getLayoutId(): Int

    abstract fun getPreloadAdList(): List<AdPreloadInfo>

    abstract fun goNext()

    open fun showLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        showLoading()
        preloadAds()
        lifecycleScope.launch {
            // The splash ad has this long to arrive; the ad stand-ins never deliver one.
            delay(SPLASH_TIMEOUT_MS)
            if (!isFinishing) goNext()
        }
    }

    private fun preloadAds() {
        getPreloadAdList().forEach { info ->
            val scenesOn = info.scenes.filter { ResourceHelper.isAdEnabled(info.adType, it) }
            if (scenesOn.isNotEmpty()) {
                LogUtil.debug("preload ${info.adType} ${info.id} for $scenesOn")
            }
        }
    }

    fun isJumped(): Boolean = jumped

    fun isSecondSplashShown(): Boolean = secondSplashShown

    fun setSecondSplashShown(shown: Boolean) {
        secondSplashShown = shown
    }

    /** Shows the second splash ad; when there is none, or once it closes, goNext() runs again. */
    open fun showSplashAd() {
        SplashAdHelper.show(this, findViewById(android.R.id.content), AdPlacements.secondSplashId()) {
            if (!isFinishing) goNext()
        }
    }

    /** Called when a splash ad is on screen. */
    open fun onSplashAdShow(adInfo: ATAdInfo?) {
        LogUtil.debug("splash ad shown")
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        jumped = true
    }

    companion object {
        const val SPLASH_TIMEOUT_MS = 3000L
    }
}

/*
 * Runs the launch screen. The base splash activity preloads the ad slots listed here while a
 * progress bar fills. When the base class calls goNext, the activity either shows one second
 * splash ad or opens MainActivity and finishes. The second splash depends on a remote ad switch
 * and a shown flag, and onSplashAdShow loads it while the first ad is on screen.
 */
package com.sollalia.watermark.app.module.splash

import adconfig.AdPlacements
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.coroutineScope
import com.galtalin.lib.module.AhzxSplashActivity
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.topon.TopOnGlobalCallBack
import com.galtalin.topon.module.splash.SplashAdHelper
import com.anythink.core.api.ATAdInfo
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.module.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import log.LogUtil
import statusbar.StatusBarUtil

class SplashActivity : AhzxSplashActivity() , CoroutineScope by MainScope(){
    /**
     * Each entry pairs a placement id and ad type with the string keys handed to the base class
     * for that ad.
     */
    private val adSlots: List<AhzxSplashActivity.AdPreloadInfo> = listOf(
        AhzxSplashActivity.AdPreloadInfo(
            AdPlacements.interstitialId(),
            TopOnGlobalCallBack.AdType.INTERSTITIAL,
            arrayOf("inters_ad_home", "inters_ad_works", "inters_ad_mine")
        ),
        AhzxSplashActivity.AdPreloadInfo(
            AdPlacements.rewardId(),
            TopOnGlobalCallBack.AdType.REWARD,
            arrayOf("reward_ad_unlock")
        )
    )
    private var progressBar: SeekBar? = null
    private var progressing = true
    override fun getLayoutId(): Int = R.layout.activity_splash
    override fun showLoading() {
        super.showLoading()
        val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
        llProgress.visibility = View.VISIBLE
        // Advance the progress bar one step every 30 ms until it is full
        lifecycle.coroutineScope.launchWhenStarted {
            // launchWhenStarted pauses this loop while the activity is stopped, and the lifecycle
            // scope cancels it on destroy.
            while (progressing) {
                delay(30)
                progressBar?.progress = (progressBar?.progress ?: 0) + 1
                // Progress starts at 0 and max is 100 from onCreate, so the loop stops after 100
                // ticks, about 3 seconds.
                progressing = progressBar?.progress != 100
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setLightMode(this)
        progressBar = findViewById(R.id.progress_bar)
        progressBar?.progress = 0
        progressBar?.max = 100
    }
    override fun getPreloadAdList(): List<AhzxSplashActivity.AdPreloadInfo> {
        var adSlotList = adSlots
        return adSlotList
    }

    override fun goNext() {
        // If the activity has already jumped on, it only finishes.
        if(!isJumped()){
            // The flag is set before the ad is shown, so when the second ad ends and goNext runs
            // again, this branch is skipped and MainActivity opens.
            if (ResourceHelper.isAdOpen(TopOnGlobalCallBack.AdType.SPLASH_2, "second_splash_ad") && !isSecondSplashShown()) {
                setSecondSplashShown(true)
                showSplashAd()
                // Returning skips finish, so the activity stays alive to host the second ad.
                return
            }
            MainActivity.start(this)
        }
        finish()
    }

    override fun onSplashAdShow(adInfo: ATAdInfo?) {
        super.onSplashAdShow(adInfo)
        if(!isJumped()) {
            if (ResourceHelper.isAdOpen(TopOnGlobalCallBack.AdType.SPLASH_2, "second_splash_ad") && !isSecondSplashShown()) {
                // This loads the second splash ad during the first one, so goNext can show it
                // right away.
                SplashAdHelper.loadAd(
                    application,
                    AdPlacements.secondSplashId(),
                    10000
                )
            } else {
                LogUtil.log("stop progress")
            }
        }
    }
}

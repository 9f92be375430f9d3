/*
 * Plays one video full screen. The view model is built from the intent extras. initView wires the
 * back button, requests an interstitial ad, then starts playback of the view model's path and
 * title. The activity's pause, resume and destroy callbacks are relayed to the shared
 * PlayerDelegate instance.
 */
package com.sollalia.watermark.app.module.works

import android.os.Bundle
import android.view.View
import app.player.control.PlayerDelegate
import org.koin.core.parameter.parametersOf
import com.galtalin.base.util.ActivityRouter
import com.sollalia.watermark.app.databinding.ActivityLookVideoBinding
import com.sollalia.watermark.app.module.base.MYBaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import statusbar.StatusBarUtil

class LookVideoActivity: MYBaseActivity<ActivityLookVideoBinding, LookVideoViewModel>() {

    /**
     * The intent extras become the Bundle constructor argument of LookVideoViewModel. launch
     * supplies them through ActivityRouter.withData.
     */
    override val viewModel: LookVideoViewModel by viewModel { parametersOf(intent.extras) }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setLightMode(this)
        binding.lifecycleOwner = this
        binding.page = this
        initClickListeners()
        // The ad callback is empty, so startPlayback runs right after the request call returns,
        // without waiting for the ad.
        showInterstitialAd(this, "inters_ad_works_detail") {}
        startPlayback()
    }

    /**
     * Finishes only when PlayerDelegate.getInstance().isReady() returns true; otherwise the activity stays open after the ad.
     */
    override fun exitAfterAd() {
        if(PlayerDelegate.getInstance().isReady()){
            finish()
        }
    }

    private fun startPlayback() {
        // The source and title are set before startPlay. Muting is switched off on the shared
        // delegate after playback starts.
        binding.videoPlayer.setGlobaEnable(true)
        binding.videoPlayer.setUp(viewModel.path,viewModel.title)
        binding.videoPlayer.startPlay()
        PlayerDelegate.getInstance().setMuted(false)
    }

    private fun initClickListeners() {
        binding.imgBack.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    companion object Launcher {
        /**
         * any is handed to ActivityRouter.from as the launch origin. The bundle should carry
         * intent_play_video_path and intent_play_video_title, which LookVideoViewModel reads.
         */
        fun launch(any: Any, bundle: Bundle) {
            ActivityRouter.from(any).withData(bundle).startActivity(LookVideoActivity::class.java)
        }
    }

    /**
     * Each lifecycle callback calls super first, then forwards to the object returned by PlayerDelegate.getInstance().
     */
    override fun onDestroy() {
        super.onDestroy()
        PlayerDelegate.getInstance().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        PlayerDelegate.getInstance().onPause()
    }

    override fun onResume() {
        super.onResume()
        PlayerDelegate.getInstance().onResume()
    }

}

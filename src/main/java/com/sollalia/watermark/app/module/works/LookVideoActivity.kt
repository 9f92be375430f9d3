package com.sollalia.watermark.app.module.works

import android.os.Bundle
import android.view.View
import app.player.control.c_2
import c8.b_2
import com.galtalin.base.util.ActivityRouter
import com.sollalia.watermark.app.databinding.ActivityLookVideoBinding
import com.sollalia.watermark.app.module.base.MYBaseActivity
import org.koin.android.viewmodel.ext.android.viewModel
import u6.g_2

class LookVideoActivity: MYBaseActivity<ActivityLookVideoBinding, LookVideoViewModel>() {

    /**
     * The view model is built from this activity's intent extras, which Launcher.launch fills from
     * its bundle.
     */
    override val viewModel: LookVideoViewModel by viewModel { b_2.b(intent.extras) }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun onInit(savedInstanceState: Bundle?) {
        g_2.m(this)
        g_2.h(this)
        getBinding().lifecycleOwner = this
        getBinding().page = this
        initClickListeners()
        showInterstitialAd(this, "inters_ad_works_detail") {}
        // Playback starts right after the interstitial is requested, not in its empty callback.
        startPlayback()
    }

    /**
     * Finishes only when c_2.f().b() returns true; otherwise the activity stays open after the ad.
     */
    override fun exitAfterAd() {
        if(c_2.f().b()){
            finish()
        }
    }

    private fun startPlayback() {
        getBinding().videoPlayer.setGlobaEnable(true)
        getBinding().videoPlayer.A(viewModel.path,viewModel.title)
        getBinding().videoPlayer.H()
        c_2.f().a(false)
    }

    private fun initClickListeners() {
        getBinding().imgBack.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    companion object Launcher {
        /**
         * The bundle becomes the extras that LookVideoViewModel reads for the title and path.
         */
        fun launch(any: Any, bundle: Bundle) {
            ActivityRouter.from(any).withData(bundle).startActivity(LookVideoActivity::class.java)
        }
    }

    /**
     * Each lifecycle callback calls super first, then forwards to the object returned by c_2.f().
     */
    override fun onDestroy() {
        super.onDestroy()
        c_2.f().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        c_2.f().onPause()
    }

    override fun onResume() {
        super.onResume()
        c_2.f().onResume()
    }

}

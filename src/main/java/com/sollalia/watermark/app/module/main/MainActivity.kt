/*
 * Hosts the three-tab main screen and handles tab changes and back presses. initView sets the
 * status bar, registers this activity as MainViewModel's TabSwitchListener, then builds the tabs.
 * Each tab change records its index in selectedTab and may show an interstitial ad gated by a
 * per-tab switch. switchTab moves the bottom tab, then posts the works-tab position over EventBus.
 */
package com.sollalia.watermark.app.module.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.lib.module.main.AhzxMainActivity
import com.galtalin.lib.topon.InterstitialAdLoader
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.topon.TopOnGlobalCallBack
import com.galtalin.topon.module.interstitial.InterstitialAdHelper
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.data.event.ChangeWorksTabEvent
import com.sollalia.watermark.app.databinding.ActivityMainBinding

import adconfig.AdPlacements

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import org.koin.androidx.viewmodel.ext.android.viewModel

import statusbar.StatusBarUtil

import tab.MainTabManager

import toast.ToastUtil

class MainActivity : AhzxMainActivity<ActivityMainBinding, MainViewModel>(), MainViewModel.TabSwitchListener {

    companion object {
        /**
         * Lives in the companion, so it outlives any single instance; only the tab-change listener
         * writes it, with 0, 1 or 2.
         */
        var selectedTab = 0
            private set

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and finishes the
         * activities above it, instead of stacking a new copy.
         */
        fun restartMainActivity(any: Any) {
            ActivityRouter
                .with(any)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start(MainActivity::class.java)
        }

        fun start(any: Any) {
            ActivityRouter.with(any).start(MainActivity::class.java)
        }

        fun getCurrentTabIndex(): Int = selectedTab
    }

    override fun enableDefaultStatusBar(): Boolean = false

    /**
     * 返回键点击时间
     */
    private var lastBackPressTime = 0L

    private var homeAdCount = 0
    private var worksAdCount = 0
    private var mineAdCount = 0

    override val mViewModel: MainViewModel by viewModel()

    /**
     * 标签切换逻辑
     */
    override fun switchTab(mainTabPosition: Int, worksTabPosition: Int) {
        mViewBinding.tabhost.currentTab = mainTabPosition

        // The works-tab event is posted 300 ms after the main tab changes, so the two position
        // changes reach receivers in that order.
        launch {
            delay(300)
            EventBus.getDefault().post(ChangeWorksTabEvent(worksTabPosition))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置状态栏样式
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setLightMode(this)

        mViewBinding.lifecycleOwner = this

        // Until this runs, MainViewModel holds no listener and drops incoming ChangeTabEvent
        // positions.
        mViewModel.setTabListener(this)
        initTabs()
    }

    private fun initTabs() {
        val tabManager = MainTabManager(
            this,
            supportFragmentManager,
            mViewBinding.tabhost,
            Color.parseColor("#0060FF"),
            R.id.tab_content
        )
        tabManager.setup()
        // Tab ids are the strings "0" to "2"; any other id leaves selectedTab unchanged and shows
        // no ad.
        tabManager.setOnTabChangedListener { tabId ->
            when (tabId) {
                "0" -> {
                    selectedTab = 0
                    showInterstitialAd("inters_ad_home") {}
                }
                "1" -> {
                    selectedTab = 1
                    showInterstitialAd("inters_ad_works") {}
                }
                "2" -> {
                    selectedTab = 2
                    showInterstitialAd("inters_ad_mine") {}
                }
            }

            mViewBinding.tabhost.currentTab
        }
    }

    /**
     * 插屏广告开关打开时加载并显示插屏广告，可按配置显示加载中弹窗
     */
    fun showInterstitialAd(actionSwitcher: String, action: () -> Unit) {
        // When this action's switch is off, it returns before loading anything, and action is
        // never invoked.
        if (!ResourceHelper.isAdEnabled(TopOnGlobalCallBack.AdType.INTERSTITIAL, actionSwitcher)) {
            return
        }

        // A second switch decides whether a loading dialog goes with the ad; the first callback
        // shows it and the other two dismiss it, each only when this is true.
        val showLoading = ResourceHelper.isAdEnabled(TopOnGlobalCallBack.AdType.INTERSTITIAL, "ad_load_dialog")
        InterstitialAdLoader(
            this,
            AdPlacements.interstitialId(),
            actionSwitcher,
            {
                if (showLoading) {
                    DialogManager.showInFragment(this@MainActivity, null, true, false)
                }
            },
            {
                if (showLoading) DialogManager.dismissActivity(this@MainActivity)
            }
        ).show(
            { action() },
            true,
            {
                if (showLoading) DialogManager.dismissActivity(this@MainActivity)
            }
        )
    }

    override fun onDestroy() {
        homeAdCount = 0
        worksAdCount = 0
        mineAdCount = 0
        super.onDestroy()
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // 小于 2秒 内连续点击两次则退出应用
        if (currentTime - lastBackPressTime < 2000) {
            finish()
            return
        }
        lastBackPressTime = currentTime
        ToastUtil.show(this, "再点击一次返回桌面")
    }

    /**
     * 插屏广告帮助类
     */
    val adHelper by lazy { InterstitialAdHelper(this, this) }
}

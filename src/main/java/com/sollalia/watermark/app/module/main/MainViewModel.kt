/*
 * Forwards each ChangeTabEvent delivered by EventBus on the main thread to the one registered
 * TabSwitchListener, passing both positions unchanged.
 */
package com.sollalia.watermark.app.module.main

import android.app.Application

import com.galtalin.lib.module.base.AhzxViewModel
import com.sollalia.watermark.app.data.event.ChangeTabEvent

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class MainViewModel(app: Application) : AhzxViewModel(app) {

    override fun useEventBus(): Boolean = true

    interface TabSwitchListener {
        fun switchTab(mainTabPosition: Int, worksTabPosition: Int)
    }

    private var tabListener: TabSwitchListener? = null

    fun setTabListener(action: TabSwitchListener) {
        // A later call replaces the earlier listener; only one is held.
        this.tabListener = action
    }

    /**
     * 接受事件切换底部导航和作品页的 tab 位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(changeTabEvent: ChangeTabEvent) {
        // With no listener set, the event is ignored and nothing keeps it for later.
        tabListener?.switchTab(changeTabEvent.mainTabPosition, changeTabEvent.worksTabPosition)
    }
}

/*
 * Holds the personal page state: tipText written by MineFragment, a status value read through
 * getStatusData, and the Action callback the fragment registers with setAction.
 */
package com.sollalia.watermark.app.module.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.lib.module.mine.AhzxMineViewModel

class MineViewModel(app: Application) : AhzxMineViewModel(app) {
    private val countData = MutableLiveData(2)

    fun getStatusData(): MutableLiveData<Int> {
        return statusData
    }
    private var statusData = MutableLiveData(0)
    var tipText = MutableLiveData("")


    private var action: Action? = null

    fun setAction(action: Action) {
        this.action = action
    }

    interface Action
}

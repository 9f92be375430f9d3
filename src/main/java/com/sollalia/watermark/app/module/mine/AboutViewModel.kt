/*
 * Holds a flag that starts false and is fetched once from AccountHelper.fetchRemoteFlag when the
 * view model is created.
 */
package com.sollalia.watermark.app.module.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.caldedex.common.AccountHelper
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class AboutViewModel(private val app: Application) : MYBaseViewModel(app) {
    private val enabled = MutableLiveData<Boolean>(false)

    fun getEnabled(): MutableLiveData<Boolean> {
        return enabled
    }

    init {
        execute {
            AccountHelper.fetchRemoteFlag()
        }.onSuccess {
            // A null result is stored as false.
            enabled.value = (it ?: false)
        }
    }
}

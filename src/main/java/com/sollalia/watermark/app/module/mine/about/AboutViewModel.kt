/*
 * Holds the update flag for the about screen: on construction it asks UpdateManager whether a
 * newer version exists and, on success, stores that result, with null stored as false.
 */
package com.sollalia.watermark.app.module.mine.about

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.lib.UpdateManager
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class AboutViewModel(private val app: Application) : MYBaseViewModel(app) {

    // 是否存在更新
    val updateAvailable = MutableLiveData<Boolean>(false)

    init {
        execute {
            UpdateManager.hasNewVersion()
        }.onSuccess { result ->
            updateAvailable.value = result ?: false
        }
    }

}

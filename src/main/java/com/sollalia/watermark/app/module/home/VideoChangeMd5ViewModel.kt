/*
 * Holds five observable fields for a screen with input and output paths, a processing flag and
 * before and after MD5 text, starting empty and false.
 */
package com.sollalia.watermark.app.module.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class VideoChangeMd5ViewModel(app: Application) : MYBaseViewModel(app) {

    val inputPath = MutableLiveData<String>("")
    val outputPath = MutableLiveData<String>("")
    val processing = MutableLiveData<Boolean>(false)
    val md5Before = MutableLiveData<String>("")
    val md5After = MutableLiveData<String>("")
}

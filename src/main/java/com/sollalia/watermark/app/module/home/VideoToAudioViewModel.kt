package com.sollalia.watermark.app.module.home

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.sollalia.watermark.app.module.base.MYBaseViewModel

/**
 * 视频转音频 ViewModel
 */
class VideoToAudioViewModel(app: Application) : MYBaseViewModel(app) {

    /**
     * 视频路径
     */
    val videoPathData = MutableLiveData("")

    /**
     * 音频路径
     */
    val audioPathData = MutableLiveData("")
}

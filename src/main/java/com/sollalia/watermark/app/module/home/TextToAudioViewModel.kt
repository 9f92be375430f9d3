/*
 * Holds the text-to-audio screen's ViewCallback from attach until onCleared and adds no other
 * state to MYBaseViewModel.
 */
package com.sollalia.watermark.app.module.home

import android.app.Application
import com.sollalia.watermark.app.module.base.MYBaseViewModel

/**
 * 文字转语音 ViewModel
 */
class TextToAudioViewModel(app: Application) : MYBaseViewModel(app) {

    /**
     * Holds one screen; attach replaces any earlier one.
     */
    private var callback: ViewCallback? = null

    fun attach(callback: ViewCallback) {
        this.callback = callback
    }

    override fun onCleared() {
        // Dropping the reference lets the screen be released with the ViewModel.
        callback = null
        super.onCleared()
    }

    interface ViewCallback
}

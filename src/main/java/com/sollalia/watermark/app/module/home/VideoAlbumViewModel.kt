/*
 * Loads the local video list in the background through execute and reports the outcome to a single
 * registered callback.
 */
package com.sollalia.watermark.app.module.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.base.coroutine.onError
import com.galtalin.base.coroutine.onSuccess
import com.sollalia.watermark.app.data.bean.LocalVideoModel
import com.sollalia.watermark.app.module.base.MYBaseViewModel
import com.sollalia.watermark.app.util.FileNameUtil

class VideoAlbumViewModel(val app: Application) : MYBaseViewModel(app) {

    val videoList = MutableLiveData<List<LocalVideoModel>>()

    /**
     * Holds one listener; setCallback replaces it, and results arriving while it is null are
     * dropped.
     */
    private var callback: VideoAlbumCallback? = null

    fun loadVideos() {
        execute {
            FileNameUtil.getLocalVideos(app)
        }.onSuccess {
            // The list is stored before notifying, so onVideosLoaded can read the new value.
            videoList.value = it
            callback?.onVideosLoaded()
        }.onError {
            callback?.onLoadError()
        }
    }

    fun setCallback(action: VideoAlbumCallback) {
        this.callback = action
    }

    interface VideoAlbumCallback {
        fun onVideosLoaded()

        fun onLoadError()
    }
}

/*
 * Holds the audio file read from the bundle key intent_wmfile_model, and a playState flag that
 * starts as true until playback begins.
 */
package com.sollalia.watermark.app.module.works

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class LookAudioViewModel(app: Application, bundle: Bundle) : MYBaseViewModel(app) {
    val wmFile = MutableLiveData(bundle.getParcelable<WMFileEntity>("intent_wmfile_model"))
    val playState = MutableLiveData(true)
}

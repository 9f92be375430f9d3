/*
 * Holds the file entity passed under "intent_wmfile_model" in a LiveData. The value is null when
 * the bundle has no such entry.
 */
package com.sollalia.watermark.app.module.works

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class LookImagesViewModel(app: Application, bundle: Bundle) : MYBaseViewModel(app) {

    val imageLiveData = MutableLiveData(bundle.getParcelable<WMFileEntity>("intent_wmfile_model"))


}

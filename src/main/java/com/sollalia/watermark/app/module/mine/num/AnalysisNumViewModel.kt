/*
 * Receives the application and MainApi through its constructor but adds no members to
 * MYBaseViewModel.
 */
package com.sollalia.watermark.app.module.mine.num

import android.app.Application
import com.sollalia.watermark.app.data.net.MainApi
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class AnalysisNumViewModel(private val app: Application, private val mainApi: MainApi): MYBaseViewModel(app) {

}

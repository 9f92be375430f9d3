/*
 * Adds nothing beyond the base view model, whose execute the fragment uses.
 */
package com.sollalia.watermark.app.module.mine

import android.app.Application
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class AccountSetViewModel(private val app: Application) : MYBaseViewModel(app) {

}

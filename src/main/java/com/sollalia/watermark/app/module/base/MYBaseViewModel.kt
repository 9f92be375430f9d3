/*
 * Open view model that only forwards the Application to BaseViewModel.
 */
package com.sollalia.watermark.app.module.base

import android.app.Application
import com.galtalin.base.arch.BaseViewModel

open class MYBaseViewModel(
    app: Application
) : BaseViewModel(app)

/*
 * Adds nothing to BaseListViewModel; it only forwards the Application.
 */
package com.sollalia.watermark.app.module.base

import android.app.Application
import com.galtalin.base.arch.list.BaseListViewModel

abstract class MYBaseListViewModel<T>(
    app: Application
) : BaseListViewModel<T>(app)

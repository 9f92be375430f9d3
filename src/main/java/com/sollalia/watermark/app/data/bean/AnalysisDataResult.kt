/*
 * Pairs a type string with video content, and can be passed through Bundles as a Parcelable.
 */
package com.sollalia.watermark.app.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalysisDataResult(var type: String? = null, var content: AnalysisVideoBean? = null): Parcelable

/*
 * Defines the stored row of tab_nbjy_wmfile, parcelable so it can be passed in Bundles and
 * Intents.
 */
package com.sollalia.watermark.app.db.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Every field, selected and checked included, becomes a column because none is marked ignored; a
 * null id lets Room generate the key on insert.
 */
@Entity(tableName = "tab_nbjy_wmfile")
@Parcelize
data class WMFileEntity(
        @PrimaryKey(autoGenerate = true)
        var id: Long? = null,
        var name: String? = null,
        var content: String? = null,
        var path: String? = null,
        var fileSize: String? = null,
        var time: String? = null,
        var resType: Int? = 0,
        var fileType: Int? = 0,
        var videoJsonResult: String? = null,
        var imagesJsonResult: String? = null,

        var selected: Boolean? = false,
        var checked: Boolean? = false

) : Parcelable

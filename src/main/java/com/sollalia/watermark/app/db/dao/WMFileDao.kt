/*
 * Declares the suspending Room operations on tab_nbjy_wmfile: single-row insert, delete and
 * update, a full list by ascending id, and a ten-row page filtered by resType.
 */
package com.sollalia.watermark.app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.sollalia.watermark.app.db.entity.WMFileEntity

@Dao
interface WMFileDao {

    @Insert
    suspend fun insert(wmFileEntity: WMFileEntity): Long

    @Delete
    suspend fun delete(wmFileEntity: WMFileEntity)

    @Update
    suspend fun update(wmFileEntity: WMFileEntity)

    @Query("select * from tab_nbjy_wmfile order by id asc")
    suspend fun getHandWMFileList(): List<WMFileEntity>

    /**
     * Newest first: pageIndex 0 gives the ten highest ids of that type, and pageIndex 2 skips the
     * first 20 rows.
     */
    @Query("select * from tab_nbjy_wmfile where resType=:type order by id desc limit 10 offset :pageIndex*10")
    suspend fun getHandWMFileList(type:Int,pageIndex:Int):List<WMFileEntity>

}

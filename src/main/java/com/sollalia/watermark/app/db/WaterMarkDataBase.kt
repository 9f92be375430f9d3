/*
 * Lazily builds a single Room database for the WMFileEntity table on the first read of dataBase,
 * using the Application resolved from Koin, and returns that same instance afterwards; DAO access
 * goes through getWMFileDao().
 */
package com.sollalia.watermark.app.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sollalia.watermark.app.db.dao.WMFileDao
import com.sollalia.watermark.app.db.entity.WMFileEntity
import org.koin.java.KoinJavaComponent

/**
 * With the destructive fallback below, a version change that has no migration drops and recreates
 * the table, so stored rows are lost.
 */
@Database(entities = [WMFileEntity::class], version = 2)
abstract class WaterMarkDataBase : RoomDatabase() {
    abstract fun getWMFileDao(): WMFileDao

    companion object {
        @Volatile
        private var instance: WaterMarkDataBase? = null

        val dataBase: WaterMarkDataBase
            get() {
                // The outer check skips locking once the database is built; the inner check stops
                // racing threads from each building one.
                if (instance == null) {
                    synchronized(WaterMarkDataBase::class.java) {
                        if (instance == null) {
                            instance = Room.databaseBuilder(
                                    KoinJavaComponent.inject<Application>(Application::class.java)
                                            .value,
                                    WaterMarkDataBase::class.java,
                                    "nbjy_database_wmfile")
                                    .fallbackToDestructiveMigration()
                                    .build()
                        }
                    }
                }
                return instance!!
            }
    }
}

package com.naver.android.ndrive.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.naver.android.ndrive.database.dao.TransferDao
import com.naver.android.ndrive.database.model.TransferEntity

/**
 * Raising the version needs a path from every older version: either an AutoMigration here or a
 * Migration from MyBoxMigration. Versions 26 to 27 and 28 to 30 are not listed as auto migrations,
 * so they rely on the manual set. exportSchema keeps the JSON schemas that auto migrations compare
 * against.
 */
@Database(
    version = 31,
    entities = [
        TransferEntity::class,
    ],
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 27, to = 28),
        AutoMigration(from = 30, to = 31),
    ]
)
/**
 * Single Room database file ndrive.db holding the transfer queue.
 */
abstract class MyBoxDatabase : RoomDatabase() {
    abstract fun transferDao(): TransferDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked read in getDatabase on
         * another.
         */
        @Volatile
        private var INSTANCE: MyBoxDatabase? = null

        /**
         * Double-checked creation: the fast path reads INSTANCE without a lock, and the
         * synchronized block builds the database. The block checks INSTANCE again, so a thread
         * that waited on the lock returns the instance built by the thread before it.
         */
        fun getDatabase(context: Context): MyBoxDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // The application context is used so the singleton does not hold on to an
                // activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    MyBoxDatabase::class.java,
                    "ndrive.db"
                ).addMigrations(*MyBoxMigration.migrations())
                    .build()
                INSTANCE = instance
                return instance
            }
        }
    }
}

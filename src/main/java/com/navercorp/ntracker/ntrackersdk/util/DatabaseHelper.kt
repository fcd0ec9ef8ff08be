/*
 * Stores tracking entries in an SQLite file, one table per caller-given name, with JSON text
 * Base64-encoded on write and decoded on read. The init block only builds the SQLiteOpenHelper,
 * and its onCreate creates no table, so createTable must run for a name before insertEntry,
 * getEntries or truncate can use it. Every public method returns a neutral value (0, -1, an empty
 * list, or nothing) when the helper is missing or SQLite throws, and logs the message instead.
 * getEntries, createTable and insertEntry lock on this instance, while count, deleteEntries,
 * deleteAllEntries and truncate do not.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import android.util.Base64
import com.navercorp.ntracker.ntrackersdk.model.Entry
import kotlin.math.max

/**
 * Databases helper
 */
class DatabaseHelper(context: Context) {

    /**
     * Stays null if the init block throws, and every public method checks it through isUnavailable
     * before using it.
     */
    private var dbOpenHelper: SQLiteOpenHelper? = null

    companion object {
        private val logTag: String = DatabaseHelper::class.java.simpleName
        private const val databaseVersion = 1
        private const val DATABASE_NTRACKER = "ntracker_log_v2"
        private const val DATABASE_NTRACKER_EXT = "ntracker_ext_log_v2"
        private const val COLUMN_ID = "ID"
        private const val COLUMN_TIMESTAMP = "TIMESTAMP"
        private const val COLUMN_JSONDATA = "JSONDATA"
        /**
         * Rows read per getEntries call, and the row count at which truncate starts deleting.
         */
        const val MAX_COUNT = 2048
        /**
         * Extra rows truncate removes beyond the overflow, so the table ends up below MAX_COUNT.
         */
        const val TRUNCATE_COUNT = 100
    }

    init {
        try {
            // The two literals differ, so the name comes from DATABASE_NTRACKER, giving
            // ntracker_log_v2_nlog_event.db.
            val databaseFileName = if ("ntracker".contentEquals("ntrackerExt")) DATABASE_NTRACKER_EXT else DATABASE_NTRACKER
            val fileName = "${databaseFileName}_nlog_event.db"
            GLog.d(logTag, "database file : $fileName")
            dbOpenHelper = object : SQLiteOpenHelper(context, fileName, null, databaseVersion) {
                override fun onCreate(db: SQLiteDatabase) {
                    try {
                        GLog.d(logTag, "onCreate : $fileName")
                    } catch (e: Exception) {

                    }
                }

                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    try {
                        GLog.d(logTag, "onUpgrade : $fileName")
                    } catch (e: Exception) {

                    }
                }
            }
        } catch (e: Exception) {
            GLog.e(logTag, "DatabaseHelper init error: " + e.message)
        }
    }

    private fun decodeBase64(str: String): String {
        // NO_WRAP matches encodeBase64, so stored text has no line breaks. Malformed input throws
        // IllegalArgumentException, which ends the read loop in getEntries, and only the rows
        // decoded so far are returned.
        val data: ByteArray = Base64.decode(str, Base64.NO_WRAP)
        return String(data, Charsets.UTF_8)
    }

    private fun encodeBase64(str: String): String {
        val data: ByteArray = str.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    private fun isUnavailable(): Boolean {
        return dbOpenHelper == null
    }

    private fun createTableSql(tableName: String): String {
        // SQLite assigns ID. TIMESTAMP and JSONDATA must be non-null, and IF NOT EXISTS makes
        // repeat calls harmless.
        return "CREATE TABLE IF NOT EXISTS $tableName($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT,$COLUMN_TIMESTAMP LONG NOT NULL,$COLUMN_JSONDATA TEXT NOT NULL)"
    }

    fun count(tableName: String): Int {
        if (isUnavailable()) {
            return 0;
        }
        return try {
            // queryNumEntries returns a long. A missing table throws, so the result is 0.
            DatabaseUtils.queryNumEntries(dbOpenHelper!!.readableDatabase, tableName).toInt()
        } catch (e: Exception) {
            GLog.d(
                logTag, "exception : " +
                        e.message
            )
            0
        }
    }

    @Synchronized
    fun createTable(tableName: String) {
        if (isUnavailable()) {
            return;
        }
        try {
            val createTableSql: String = createTableSql(tableName)
            dbOpenHelper!!.writableDatabase.execSQL(createTableSql)
            GLog.d(logTag, "create table ($tableName)")
        } catch (e: Exception) {
            GLog.d(
                logTag, "exception : " +
                        e.message
            )
        }
    }

    fun deleteAllEntries(tableName: String) {
        if (isUnavailable()) {
            return;
        }
        try {
            dbOpenHelper!!.writableDatabase.delete(tableName, null, null)
            GLog.d(logTag, "deleteAllEntries ($tableName)")
        } catch (e: Exception) {
            GLog.d(logTag, "exception : " + e.message)
        }
    }

    fun deleteEntries(idList: List<Long>, tableName: String) {
        if (isUnavailable()) {
            return;
        }
        try {
            // IDs are joined into a literal IN list, so [3, 7] gives ID IN (3, 7).
            val join: String = TextUtils.join(", ", idList)
            GLog.d(logTag, "deleteEntries ($tableName) : ${idList.size}")
            dbOpenHelper!!.writableDatabase.delete(tableName, "$COLUMN_ID IN ($join)", null)
        } catch (e: Exception) {
            GLog.d(logTag, "exception : " + e.message)
        }
    }

    @Synchronized
    fun getEntries(tableName: String): List<Entry> {
        val arrayList: MutableList<Entry> = ArrayList<Entry>()
        val deleteIdList: MutableList<Long> = ArrayList()
        if (isUnavailable()) {
            return arrayList;
        }

        var cursor: Cursor? = null
        try {
            // Columns are read by position 0, 1 and 2, matching the ID, TIMESTAMP, JSONDATA order
            // set in createTableSql.
            cursor = dbOpenHelper!!.readableDatabase.rawQuery(
                "SELECT * FROM $tableName LIMIT $MAX_COUNT",
                null
            )
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getLong(0)
                    val timestamp = cursor.getLong(1)
                    val str = cursor.getString(2)
                    val decodeData = decodeBase64(str)
                    // Rows for which Entry.create gives null are collected for deletion instead of
                    // being returned.
                    val entry = Entry.create(timestamp, decodeData, id, true)
                    if (entry != null) {
                        arrayList.add(entry)
                    } else {
                        deleteIdList.add(id)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            GLog.d(logTag, "exception : " + e.message)
        } finally {
            cursor?.close()
            // Runs after the cursor is closed and even when the loop threw, so rows flagged before
            // a failure are still removed.
            if (deleteIdList.isNotEmpty()) {
                deleteEntries(deleteIdList, tableName)
            };
        }
        GLog.d(logTag, "getEntries ($tableName) : ${arrayList.size}")
        return arrayList
    }

    @Synchronized
    fun insertEntry(entry: Entry, tableName: String): Long {
        if (isUnavailable()) {
            return -1;
        }
        try {
            val writableDatabase = dbOpenHelper!!.writableDatabase
            val contentValues = ContentValues()
            contentValues.put(COLUMN_TIMESTAMP, entry.timestamp)
            contentValues.put(COLUMN_JSONDATA, encodeBase64(entry.jsonString()))
            // Returns the new row ID, or -1 when SQLite reports that the insert failed.
            return writableDatabase.insert(tableName, null, contentValues)
        } catch (e: Exception) {
            GLog.d(logTag, "exception : " + e.message)
            return -1
        }
    }

    fun truncate(tableName: String) {
        if (isUnavailable()) {
            return;
        }
        // Nothing is deleted below MAX_COUNT rows. Because count gives 0 on failure, a failure
        // also skips deletion.
        val count = count(tableName)
        if (count < MAX_COUNT) {
            return
        };
        try {
            val writableDatabase = dbOpenHelper!!.writableDatabase
            // Deletes the overflow plus TRUNCATE_COUNT. For example, 2048 rows gives 100, and 2100
            // rows gives 52 + 100 = 152.
            val count2 = max(0, count - MAX_COUNT) + TRUNCATE_COUNT
            // The subquery has no ORDER BY, so the count2 rows removed are the first ones SQLite
            // returns.
            writableDatabase.delete(
                tableName,
                "$COLUMN_ID IN (SELECT $COLUMN_ID FROM $tableName LIMIT $count2 )",
                null
            );
            GLog.d(logTag, "truncate ($tableName) : $count2")
        } catch (e: Exception) {
            GLog.d(
                logTag, "exception : " +
                        e.message
            )
        }
    }
}

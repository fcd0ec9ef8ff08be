/*
 * Persists ads in one SQLite table keyed by ad id, ignores the slug argument and never stores
 * tabs. saveAd flattens an Ad into columns, writing filter and view-item data as Gson JSON and
 * isNew as 0 or 1, and it replaces any row with the same id. Reads turn each cursor row back into
 * an Ad through toAd and the lenient cursor helpers, so missing or null columns become defaults
 * rather than errors. getAd and getAdList create the table when their query fails with
 * SQLiteException, and onUpgrade drops the table and builds it again.
 */
package co.vellezo.offerwall.data.source.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.FiltersInfo
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.LocalAdDataSource

import com.google.gson.Gson

/**
 * Concrete implementation of a data source as a SQLite database.
 */
internal class SQLiteAdDataSource(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), LocalAdDataSource {

    /**
     * The companion object to hold ad's fields for SQL clause
     */
    companion object {
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table and every
         * saved ad.
         */
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "ad.db"

        const val TABLE_NAME = "ads"
        const val COLUMN_ID = "id"
        const val COLUMN_CAMPAIGN_ID = "campaign_id"
        const val COLUMN_TITLE = "title"
        const val COLUMN_SUB_TITLE = "sub_title"
        const val COLUMN_REWARD = "reward"
        const val COLUMN_THUMB_IMAGE = "thumb_image"
        const val COLUMN_SHOW_STATUS = "show_status"
        /**
         * Stored as REAL so that it holds the Float priority read back by optFloat.
         */
        const val COLUMN_PRIORITY = "priority"
        const val COLUMN_COMPLETED = "completed"
        const val COLUMN_AD_TYPE_CODE = "ad_type_code"
        const val COLUMN_DEEP_LINK = "deep_link"
        const val COLUMN_PACKAGE_NAME = "package_name"
        const val COLUMN_FILTER = "filter"
        const val COLUMN_IS_NEW = "is_new"
        const val COLUMN_NEXT_PARTICIPATE_STR = "next_participate_str"
        const val COLUMN_AD_STATUS = "ad_status"
        const val COLUMN_VIEW_ITEM_INFO = "view_item_info"

        private val SQL_CREATE_ENTRIES = "CREATE TABLE $TABLE_NAME ( " +
                "$COLUMN_ID INTEGER PRIMARY KEY ," +
                "$COLUMN_CAMPAIGN_ID INTEGER ," +
                "$COLUMN_TITLE TEXT ," +
                "$COLUMN_SUB_TITLE TEXT ," +
                "$COLUMN_REWARD INTEGER ," +
                "$COLUMN_THUMB_IMAGE TEXT ," +
                "$COLUMN_SHOW_STATUS INTEGER ," +
                "$COLUMN_PRIORITY REAL ," +
                "$COLUMN_COMPLETED INTEGER ," +
                "$COLUMN_AD_TYPE_CODE TEXT ," +
                "$COLUMN_DEEP_LINK TEXT ," +
                "$COLUMN_PACKAGE_NAME TEXT ," +
                "$COLUMN_FILTER TEXT ," +
                "$COLUMN_IS_NEW INTEGER ," +
                "$COLUMN_NEXT_PARTICIPATE_STR TEXT ," +
                "$COLUMN_AD_STATUS INTEGER ," +
                "$COLUMN_VIEW_ITEM_INFO TEXT" +
                ")"

        private val SQL_DELETE_ENTRIES =  "DROP TABLE IF EXISTS $TABLE_NAME"
    }

    /**
     * Fills a new Ad one column at a time, and an exception partway through leaves the later
     * fields at the Ad defaults and is only printed. Null columns give 0, a null string, or for
     * adStatus whatever fromValue returns for -1.
     */
    private fun toAd(cursor: Cursor): Ad {
        return Ad().apply {
            try {
                id = cursor.optInt(cursor.getColumnIndex(COLUMN_ID), 0)
                campaignId = cursor.optInt(cursor.getColumnIndex(COLUMN_CAMPAIGN_ID), 0)
                title = cursor.optString(cursor.getColumnIndex(COLUMN_TITLE))
                subtitle = cursor.optString(cursor.getColumnIndex(COLUMN_SUB_TITLE))
                reward = cursor.optInt(cursor.getColumnIndex(COLUMN_REWARD), 0)
                thumbImage = cursor.optString(cursor.getColumnIndex(COLUMN_THUMB_IMAGE))
                showStatus = cursor.optInt(cursor.getColumnIndex(COLUMN_SHOW_STATUS), 0)
                priority = cursor.optFloat(cursor.getColumnIndex(COLUMN_PRIORITY), 0F)
                completed = cursor.optInt(cursor.getColumnIndex(COLUMN_COMPLETED), 0)
                adTypeCode = cursor.optString(cursor.getColumnIndex(COLUMN_AD_TYPE_CODE))
                deeplink = cursor.optString(cursor.getColumnIndex(COLUMN_DEEP_LINK))
                packageName = cursor.optString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME))
                // Stored text that Gson cannot parse gives a null filter instead of failing the
                // whole row.
                filter = cursor.optString(cursor.getColumnIndex(COLUMN_FILTER))?.let {
                    try {
                        Gson().fromJson(it, FiltersInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                // Any stored value other than 1, including null, reads as false.
                isNew =  cursor.optInt(cursor.getColumnIndex(COLUMN_IS_NEW), 0) == 1
                nextParticipateStr = cursor.optString(cursor.getColumnIndex(COLUMN_NEXT_PARTICIPATE_STR))
                adStatus = Ad.AdStatus.fromValue(cursor.optInt(cursor.getColumnIndex(COLUMN_AD_STATUS), -1))
                viewItemsInfo = cursor.optString(cursor.getColumnIndex(COLUMN_VIEW_ITEM_INFO))?.let {
                    try {
                        Gson().fromJson(it, ViewItemsInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun clear() {
        try {
            val database = writableDatabase
            // Deletes the rows but keeps the table, so later queries still find it.
            database.execSQL("delete from $TABLE_NAME")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        val database = writableDatabase

        try {
            // adId is an Int, so only digits reach the SQL, and the quoted value matches the
            // INTEGER key through SQLite type affinity.
            val cursor = database.rawQuery("select * from $TABLE_NAME WHERE $COLUMN_ID ='$adId'", null)
            // When no row matches, the callback is never called.
            if (cursor.moveToFirst()) {
                callback.onAdLoaded(toAd(cursor))
            }
        } catch (e: SQLiteException) {
            // that table hasn't existed yet
            database.execSQL(SQL_CREATE_ENTRIES)
        }
    }

    override fun getAdList(slug: String, from: String, callback: AdDataSource.LoadAdListCallback) {
        // Tabs are not stored, so the tab list passed to the callback is always empty.
        val tabList = ArrayList<Tab>()
        val adList = ArrayList<Ad>()

        val database = writableDatabase

        try {
            // Returns every row, whatever the slug.
            val cursor = database.rawQuery("select * from $TABLE_NAME", null)
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    adList.add(toAd(cursor))
                    cursor.moveToNext()
                }
            }
            cursor.close()
            callback.onAdListLoaded(tabList, loadedAdList = adList)
        } catch (e: SQLiteException) {
            // that table hasn't existed yet
            database.execSQL(SQL_CREATE_ENTRIES)
            // Once the table has been created here, the next call finds it empty and reports an
            // empty list.
            callback.onDataNotAvailable(e)
        }
    }

    override fun getAdListWithSync(): List<Ad> {
        val adList = ArrayList<Ad>()
        // Unlike getAdList, a failing query is not caught here, so the exception reaches the
        // caller; use closes the cursor.
        writableDatabase.rawQuery("select * from $TABLE_NAME", null).use { cursor ->
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    adList.add(toAd(cursor))
                    cursor.moveToNext()
                }
            }
        }

        return adList
    }

    /**
     * Counts every row regardless of the slug, and any failure, such as a missing table, is
     * reported as empty.
     */
    override fun isEmpty(slug: String): Boolean {
        return try {
            readableDatabase.rawQuery("select count(*) from $TABLE_NAME", null).use { cursor ->
                cursor.moveToFirst()
                // count(*) always yields exactly one row, so the moveToFirst result needs no
                // check.
                cursor.getInt(0) == 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        try {
            db?.execSQL(SQL_CREATE_ENTRIES)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        try {
            // Dropping and then recreating the table means every stored ad is lost on upgrade.
            db?.execSQL(SQL_DELETE_ENTRIES)
            onCreate(db)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronized on this instance so that concurrent saves do not interleave; saveAdList holds
     * the same lock and re-enters it for each ad.
     */
    @Synchronized
    @Throws(SQLiteConstraintException::class)
    override fun saveAd(slug: String, ad: Ad) {
        try {
            val database = writableDatabase
            // Each Ad field maps to its column, and the insert below uses CONFLICT_REPLACE, so an
            // ad saved again under the same id overwrites the earlier row.
            ContentValues().apply {
                put(COLUMN_ID, ad.id)
                put(COLUMN_CAMPAIGN_ID, ad.campaignId)
                put(COLUMN_TITLE, ad.title)
                put(COLUMN_SUB_TITLE, ad.subtitle)
                put(COLUMN_REWARD, ad.reward)
                put(COLUMN_THUMB_IMAGE, ad.thumbImage)
                put(COLUMN_SHOW_STATUS, ad.showStatus)
                put(COLUMN_PRIORITY, ad.priority)
                put(COLUMN_COMPLETED, ad.completed)
                put(COLUMN_AD_TYPE_CODE, ad.adTypeCode)
                put(COLUMN_DEEP_LINK, ad.deeplink)
                put(COLUMN_PACKAGE_NAME, ad.packageName)
                // Gson writes a null filter as the text "null", which toAd reads back as null.
                put(COLUMN_FILTER, Gson().toJson(ad.filter))
                put(COLUMN_IS_NEW, if (ad.isNew) 1 else 0)
                put(COLUMN_NEXT_PARTICIPATE_STR, ad.nextParticipateStr)
                put(COLUMN_AD_STATUS, ad.adStatus.value)
                put(COLUMN_VIEW_ITEM_INFO, Gson().toJson(ad.viewItemsInfo))
            }.let { values ->
                database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    @Throws(SQLiteConstraintException::class)
    override fun saveAdList(slug: String, adList: List<Ad>) {
        try {
            // Nothing is deleted first, so rows from earlier lists that are absent from this one
            // remain stored; saveAd already catches its own exceptions.
            adList.forEach {
                saveAd(slug, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun saveTabList(cachedTabList: List<Tab>?): String {
        return "all" // Tabs are not stored; just return a default tab slug named "all".
    }
}

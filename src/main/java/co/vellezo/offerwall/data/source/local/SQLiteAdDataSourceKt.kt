/*
 * Cursor readers that return a default, or null for strings, when the column is null or the read
 * throws, for example on the -1 index getColumnIndex gives for an absent column; errors are only
 * printed.
 */
@file:JvmName("SQLiteAdDataSourceKt")

package co.vellezo.offerwall.data.source.local

import android.database.Cursor

fun Cursor.optFloat(columnIndex: Int, defaultValue: Float): Float {
    return try {
        if (this.isNull(columnIndex)) defaultValue else this.getFloat(columnIndex)
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

fun Cursor.optInt(columnIndex: Int, defaultValue: Int): Int {
    return try {
        if (this.isNull(columnIndex)) defaultValue else this.getInt(columnIndex)
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

fun Cursor.optString(columnIndex: Int): String? {
    return try {
        if (this.isNull(columnIndex)) null else this.getString(columnIndex)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

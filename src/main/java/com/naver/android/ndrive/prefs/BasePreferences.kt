/*
 * Wraps one SharedPreferences with typed get overloads, each returning the given default when the
 * key is absent. The put, remove and clear calls each open an editor and apply it. apply updates
 * the in-memory values at once and writes to disk in the background, so a get right after a put
 * sees the new value.
 */
package com.naver.android.ndrive.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * A named SharedPreferences file (private mode) with typed reads that fall back to the given
 * default, and writes that apply asynchronously.
 */
open class BasePreferences(val sharedPreferences: SharedPreferences) {

    /** The context the file was opened with (null when the SharedPreferences were handed in). */
    @JvmField
    protected var context: Context? = null

    constructor(appContext: Context, preferenceName: String) :
        this(appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)) {
        context = appContext
    }

    fun contains(key: String): Boolean = sharedPreferences.contains(key)

    /**
     * If the key was stored with another type, the platform getter throws ClassCastException
     * rather than returning the default.
     */
    fun get(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun get(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun get(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun get(key: String, defaultValue: Float): Float = sharedPreferences.getFloat(key, defaultValue)

    fun get(key: String, defaultValue: String): String = sharedPreferences.getString(key, defaultValue) ?: defaultValue

    fun getStringOrNull(key: String): String? = sharedPreferences.getString(key, null)

    fun put(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun put(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun put(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    /**
     * A null value removes the key, as remove does.
     */
    fun put(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Empties every key of this file, not only those one caller wrote.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }
}

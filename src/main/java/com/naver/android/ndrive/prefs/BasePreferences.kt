package com.naver.android.ndrive.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * One SharedPreferences file; the subclasses read and write their keys through these typed
 * get/put pairs. Writes are applied asynchronously.
 */
open class BasePreferences(protected val preferences: SharedPreferences) {

    constructor(appContext: Context, preferenceName: String) :
        this(appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE))

    fun get(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun get(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun get(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun get(key: String, defaultValue: Float): Float = preferences.getFloat(key, defaultValue)

    fun get(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun getStringOrNull(key: String): String? = preferences.getString(key, null)

    fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun put(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    /** A null value removes the key. */
    fun put(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun contains(key: String): Boolean = preferences.contains(key)

    fun remove(key: String) = preferences.edit().remove(key).apply()

    fun clear() = preferences.edit().clear().apply()
}

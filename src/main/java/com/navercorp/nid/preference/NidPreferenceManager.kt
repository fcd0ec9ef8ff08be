package com.navercorp.nid.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext

/**
 * The sign-in SDK's key-value store: one private SharedPreferences file of the SDK's context.
 * Typed load/save; a key that holds no value (or one of another type) gives the default.
 */
@Keep
class NidPreferenceManager {
    @Keep
    companion object {
        private const val PREF_NAME = "NidPreferences"

        @Volatile
        private var preferences: SharedPreferences? = null

        private fun store(): SharedPreferences =
            preferences ?: NidAppContext.ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .also { preferences = it }

        /** Whether the store can be opened. */
        @JvmStatic
        fun isPreferencesEnabled(): Boolean = runCatching { store() }.isSuccess

        /**
         * Opens the store anew. This build has no encrypted preferences, so the store stays the
         * same private file.
         */
        @JvmStatic
        fun switchPreferenceToAES() {
            preferences = null
            store()
        }

        /** The store has a single format, so there is nothing to move between formats. */
        @JvmStatic
        fun migration() {
            store()
        }

        @JvmStatic
        fun save(key: String, value: Int) = store().edit().putInt(key, value).apply()

        @JvmStatic
        fun save(key: String, value: Long) = store().edit().putLong(key, value).apply()

        @JvmStatic
        fun save(key: String, value: String?) = store().edit().putString(key, value).apply()

        @JvmStatic
        fun save(key: String, value: Boolean) = store().edit().putBoolean(key, value).apply()

        @JvmStatic
        fun save(key: String, value: Float) = store().edit().putFloat(key, value).apply()

        @JvmStatic
        fun load(key: String, defaultValue: Int): Int =
            runCatching { store().getInt(key, defaultValue) }.getOrDefault(defaultValue)

        @JvmStatic
        fun load(key: String, defaultValue: Long): Long =
            runCatching { store().getLong(key, defaultValue) }.getOrDefault(defaultValue)

        @JvmStatic
        fun load(key: String, defaultValue: String?): String? =
            runCatching { store().getString(key, defaultValue) }.getOrDefault(defaultValue)

        @JvmStatic
        fun load(key: String, defaultValue: Boolean): Boolean =
            runCatching { store().getBoolean(key, defaultValue) }.getOrDefault(defaultValue)

        @JvmStatic
        fun load(key: String, defaultValue: Float): Float =
            runCatching { store().getFloat(key, defaultValue) }.getOrDefault(defaultValue)

        @JvmStatic
        fun remove(key: String) = store().edit().remove(key).apply()
    }
}

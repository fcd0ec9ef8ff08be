package com.navercorp.nid.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

// Stores the string under the given key; a null value is stored as an empty string.
class SetStringPreferenceLambda(
    private val key: String,
    private val value: String?
) : suspend (MutablePreferences) -> Unit {

    /**
     * An absent value and an explicit null both read back as an empty string, never as null.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[stringPreferencesKey(key)] = value ?: ""
    }
}

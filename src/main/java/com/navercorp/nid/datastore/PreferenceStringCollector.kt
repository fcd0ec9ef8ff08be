/*
 * Turns a flow of Preferences snapshots into a flow of the one string stored under key, passing
 * each lookup result on to the downstream collector.
 */
package com.navercorp.nid.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringCollector(
    private val downstream: FlowCollector<*>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a Preferences throws ClassCastException here; a missing key forwards
        // null downstream.
        val prefs = value as Preferences
        @Suppress("UNCHECKED_CAST")
        (downstream as FlowCollector<Any?>).emit(prefs[stringPreferencesKey(key)])
    }
}

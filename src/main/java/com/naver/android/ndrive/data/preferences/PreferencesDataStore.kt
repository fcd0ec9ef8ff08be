/*
 * Declares two preferences DataStores as Context extension properties, each with its own file
 * name, so vault settings and feature flags are kept in separate files.
 */
package com.naver.android.ndrive.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val VAULT_NAME = "vault_prefs"
/**
 * The preferencesDataStore delegate keeps one instance per process, so every Context gets the same
 * store for this file name.
 */
val Context.vaultDataStore: DataStore<Preferences> by preferencesDataStore(name = VAULT_NAME)

private const val NEW_FEATURE_PREFERENCES_NAME = "new_feature_preferences"
val Context.newFeaturePreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = NEW_FEATURE_PREFERENCES_NAME,
)

// The two stores for callers that ask for them as functions, with or without the receiver.
@JvmName("vaultDataStoreOf")
fun Context.getVaultDataStore(): DataStore<Preferences> = vaultDataStore

/**
 * Without these JvmName annotations, both wrapper functions would compile to the same static JVM
 * method as the property getter, getVaultDataStore(Context), and the declarations would clash.
 */
@JvmName("vaultDataStoreFor")
fun getVaultDataStore(context: Context): DataStore<Preferences> = context.vaultDataStore

@JvmName("newFeaturePreferencesDataStoreOf")
fun Context.getNewFeaturePreferencesDataStore(): DataStore<Preferences> = newFeaturePreferencesDataStore

@JvmName("newFeaturePreferencesDataStoreFor")
fun getNewFeaturePreferencesDataStore(context: Context): DataStore<Preferences> = context.newFeaturePreferencesDataStore

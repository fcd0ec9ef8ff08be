/*
 * Keeps the vault's settings in a preferences DataStore: whether it is turned on, its availability
 * and restriction status strings, the stored biometric key and IV, a request-info flag, and three
 * one-way "do not show again" flags. Observers collect vaultPreferencesFlow or
 * needRequestInfoFlow, which re-emit on every change. One-off reads take the current snapshot with
 * first(). Each setter runs a single atomic edit. The companion and setNeedRequestInfoNonSuspend
 * let non-coroutine callers start writes without waiting for them to finish.
 */
package com.naver.android.ndrive.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class VaultPreferencesRepository(
    private val dataStore: DataStore<Preferences>,
) {

    companion object {
        @JvmStatic
        fun get(context: Context): VaultPreferencesRepository {
            // Each call builds a new wrapper, but all wrappers share the same
            // context.vaultDataStore, so they read and write the same data.
            return VaultPreferencesRepository(context.vaultDataStore)
        }

        @JvmStatic
        fun reset(context: Context) {
            val vaultPreferencesRepository = VaultPreferencesRepository(context.vaultDataStore)
            // Fire-and-forget: this returns before the clear runs, so a read made right after it
            // may still see the old values.
            CoroutineScope(Dispatchers.Main).launch {
                vaultPreferencesRepository.reset()
            }
        }
    }

    private object PreferencesKeys {
        val KEY_ENABLED = booleanPreferencesKey("enabled")
        val KEY_AVAILABLE_STATUS = stringPreferencesKey("status")
        val KEY_RESTRICTION_STATUS = stringPreferencesKey("restriction")
        val KEY_BIOMETRIC_KEY = stringPreferencesKey("bio_key")
        val KEY_BIOMETRIC_IV = stringPreferencesKey("bio_iv")
        val KEY_NEED_REQUEST_INFO = booleanPreferencesKey("needRequestInfo")
        val KEY_DO_NOT_SHOW_AGAIN_MOVE_FROM_VAULT = booleanPreferencesKey("do_not_show_again_move_from_vault")
        val KEY_DO_NOT_SHOW_AGAIN_COPY_FROM_VAULT = booleanPreferencesKey("do_not_show_again_copy_from_vault")
        val KEY_DO_NOT_SHOW_AGAIN_MOVE_TO_VAULT = booleanPreferencesKey("do_not_show_again_move_to_vault")
    }

    /**
     * A missing restriction status maps to "NONE" and a missing enabled flag maps to false.
     * biometricEnabled is true whenever a key string is stored, and the IV is not checked.
     */
    val vaultPreferencesFlow: Flow<VaultPreferences> = dataStore.data
        // Read errors fall back to empty preferences; anything else is rethrown
        .catch { exception ->
            if (exception is IOException) {
                Timber.w(exception)
                // With empty preferences the mapper yields availableStatus null, restrictionStatus
                // "NONE", enabled false and biometricEnabled false.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            VaultPreferences(
                availableStatus = preferences[PreferencesKeys.KEY_AVAILABLE_STATUS],
                restrictionStatus = preferences[PreferencesKeys.KEY_RESTRICTION_STATUS] ?: "NONE",
                enabled = preferences[PreferencesKeys.KEY_ENABLED] ?: false,
                biometricEnabled = preferences[PreferencesKeys.KEY_BIOMETRIC_KEY] != null
            )
        }

    /**
     * Defaults to false when the flag has never been written.
     */
    val needRequestInfoFlow: Flow<Boolean> = dataStore.data
        .map { preferences ->
            preferences[PreferencesKeys.KEY_NEED_REQUEST_INFO] ?: false
        }

    suspend fun reset() {
        // Removes every key, including the biometric key and IV and all three "do not show again"
        // flags.
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    suspend fun getAvailableStatus(): String? {
        // first() suspends until the stored data is loaded, then returns that one snapshot. Null
        // means the status was never set.
        return dataStore.data
            .first()[PreferencesKeys.KEY_AVAILABLE_STATUS]
    }

    suspend fun getBiometricIv(): String? {
        return dataStore.data
            .first()[PreferencesKeys.KEY_BIOMETRIC_IV]
    }

    suspend fun getBiometricKey(): String? {
        return dataStore.data
            .first()[PreferencesKeys.KEY_BIOMETRIC_KEY]
    }

    /**
     * Unlike vaultPreferencesFlow, this returns null rather than "NONE" when nothing is stored.
     */
    suspend fun getRestrictionStatus(): String? {
        return dataStore.data
            .first()[PreferencesKeys.KEY_RESTRICTION_STATUS]
    }

    /**
     * Treats an unset flag as false. Only reset() clears the flag once it has been set.
     */
    suspend fun isDoNotShowAgainCopyFromVault(): Boolean {
        return dataStore.data
            .first()[PreferencesKeys.KEY_DO_NOT_SHOW_AGAIN_COPY_FROM_VAULT]
            ?: false
    }

    suspend fun isDoNotShowAgainMoveFromVault(): Boolean {
        return dataStore.data
            .first()[PreferencesKeys.KEY_DO_NOT_SHOW_AGAIN_MOVE_FROM_VAULT]
            ?: false
    }

    suspend fun isDoNotShowAgainMoveToVault(): Boolean {
        return dataStore.data
            .first()[PreferencesKeys.KEY_DO_NOT_SHOW_AGAIN_MOVE_TO_VAULT]
            ?: false
    }

    /**
     * Returns null, not false, when the flag has never been written, so callers can tell "never
     * set" apart from "turned off".
     */
    suspend fun isEnabled(): Boolean? {
        return dataStore.data
            .first()[PreferencesKeys.KEY_ENABLED]
    }

    suspend fun setAvailableStatus(availableStatus: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_AVAILABLE_STATUS] = availableStatus
        }
    }

    suspend fun setBiometricDisabled() {
        dataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.KEY_BIOMETRIC_KEY)
            // Both entries are removed in one transaction, so observers never see the key without
            // the IV.
            preferences.remove(PreferencesKeys.KEY_BIOMETRIC_IV)
        }
    }

    suspend fun setBiometricEnabled(biometricKey: String, biometricIv: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_BIOMETRIC_KEY] = biometricKey
            // Written together with the key, so the flow reports biometricEnabled = true only once
            // the IV is also in place.
            preferences[PreferencesKeys.KEY_BIOMETRIC_IV] = biometricIv
        }
    }

    suspend fun setDoNotShowAgainCopyFromVault() {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_DO_NOT_SHOW_AGAIN_COPY_FROM_VAULT] = true
        }
    }

    suspend fun setDoNotShowAgainMoveFromVault() {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_DO_NOT_SHOW_AGAIN_MOVE_FROM_VAULT] = true
        }
    }

    /**
     * No setter writes false for these flags; only reset() turns them back off.
     */
    suspend fun setDoNotShowAgainMoveToVault() {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_DO_NOT_SHOW_AGAIN_MOVE_TO_VAULT] = true
        }
    }

    suspend fun setEnabled(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_ENABLED] = enabled
            // Turning the vault off removes the biometric key, so the flow then reports
            // biometricEnabled = false. Only the key is removed here, while setBiometricDisabled
            // removes both entries.
            if (!enabled) {
                preferences.remove(PreferencesKeys.KEY_BIOMETRIC_KEY)
            }
        }
    }

    suspend fun setNeedRequestInfo(needRequestInfo: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_NEED_REQUEST_INFO] = needRequestInfo
        }
    }

    fun setNeedRequestInfoNonSuspend(needRequestInfo: Boolean) {
        // Lets callers outside a coroutine request the write. It returns right away, and the value
        // lands later on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            setNeedRequestInfo(needRequestInfo)
        }
    }

    suspend fun setRestrictionStatus(restrictionStatus: String) {
        // Stored exactly as given; the flow uses "NONE" only when this key is absent.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.KEY_RESTRICTION_STATUS] = restrictionStatus
        }
    }

}

/*
 * Stores one-time UI hint states (dialogs, popups, red dots and a shrunk button) as booleans in a
 * Preferences DataStore. The photo book hints are read through one shared mapped flow, and each
 * value is ANDed with a remote config flag that is read once when the repository is built. Their
 * writers return early when that flag is off. The other hints are read as single snapshots with
 * first() and are dismissed by writing false. An unset key means the hint should show (true),
 * except the shrink flag, which defaults to false.
 */
package com.naver.android.ndrive.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

class NewFeaturePreferencesRepository(
    private val dataStore: DataStore<Preferences>,
) {
    // Photo book flags only take effect when the remote config enables the OGQ photo book.
    private val ogqPhotoBookEnabled = Firebase.remoteConfig.getBoolean("enableOgqPhotoBook")

    /**
     * These strings are the stored key names, so renaming one makes existing values unreadable and
     * brings back the default.
     */
    private object PreferencesKeys {
        val PHOTO_SHOW_UNHIDE = booleanPreferencesKey("photo_show_unhide_dialog")
        val PHOTOBOOK_SHRINK_BUTTON = booleanPreferencesKey("photobook_shrink_button")
        val PHOTOBOOK_SHOW_RED_DOT = booleanPreferencesKey("photobook_show_red_dot")
        val PHOTOBOOK_SHOW_PROFILE_RED_DOT = booleanPreferencesKey("photobook_show_profile_red_dot")
        val VAULT_SHOW_PROFILE_RED_DOT = booleanPreferencesKey("vault_show_profile_red_dot")
        val PHOTO_SLIDE_POPUP = booleanPreferencesKey("photo_slide_popup")
        val PHOTO_HIDE_RED_DOT = booleanPreferencesKey("photo_hide_red_dot")
        val PHOTO_HIDE_GUIDE = booleanPreferencesKey("photo_hide_guide")
    }

    /**
     * The catch logs the read error and rethrows it, so collectors still receive the failure. Only
     * the three photo book keys are mapped here.
     */
    private val flow: Flow<NewFeaturePreferences> = dataStore.data
        .catch {
            Timber.w(it)
            throw it
        }
        .map {
            with(PreferencesKeys) {
                NewFeaturePreferences(
                    photoBookShrinkButton = it[PHOTOBOOK_SHRINK_BUTTON] ?: false,
                    photoBookShowRedDot = it[PHOTOBOOK_SHOW_RED_DOT] ?: true,
                    photoBookShowProfileRedDot = it[PHOTOBOOK_SHOW_PROFILE_RED_DOT] ?: true,
                )
            }
        }


    /**
     * Example: if the stored red dot value is true but the remote flag is false, this emits false.
     */
    fun shouldShowPhotoBookRedDot(): Flow<Boolean> = flow.map { it.photoBookShowRedDot && ogqPhotoBookEnabled }
    fun shouldShrinkPhotoBookButton(): Flow<Boolean> = flow.map { it.photoBookShrinkButton && ogqPhotoBookEnabled }
    fun shouldShowPhotoBookProfileRedDot(): Flow<Boolean> = flow.map { it.photoBookShowProfileRedDot && ogqPhotoBookEnabled }

    /**
     * When the remote flag is off, nothing is written, so the stored value stays at its default
     * until the flag turns on.
     */
    suspend fun shrinkPhotoBookButton() {
        if (!ogqPhotoBookEnabled) return
        dataStore.edit { it[PreferencesKeys.PHOTOBOOK_SHRINK_BUTTON] = true }
    }

    suspend fun hidePhotoBookRedDot() {
        if (!ogqPhotoBookEnabled) return
        dataStore.edit { it[PreferencesKeys.PHOTOBOOK_SHOW_RED_DOT] = false }
    }

    suspend fun hidePhotoBookProfileRedDot() {
        if (!ogqPhotoBookEnabled) return
        dataStore.edit { it[PreferencesKeys.PHOTOBOOK_SHOW_PROFILE_RED_DOT] = false }
    }

    /**
     * This reads dataStore.data directly rather than the shared flow, so a read error here is not
     * logged by the catch above.
     */
    suspend fun shouldShowVaultProfileRedDot(): Boolean {
        val preferences = dataStore.data.first()
        return preferences[PreferencesKeys.VAULT_SHOW_PROFILE_RED_DOT] ?: true
    }

    /**
     * Every shown writer for these hints sets only false, so once a hint is dismissed it stays
     * dismissed.
     */
    suspend fun hideVaultProfileRedDot() {
        dataStore.edit { it[PreferencesKeys.VAULT_SHOW_PROFILE_RED_DOT] = false }
    }

    suspend fun shouldShowUnHideDlg(): Boolean {
        val preferences = dataStore.data.first()
        return preferences[PreferencesKeys.PHOTO_SHOW_UNHIDE] ?: true
    }

    suspend fun removeUnHideDlg() {
        dataStore.edit { it[PreferencesKeys.PHOTO_SHOW_UNHIDE] = false }
    }

    suspend fun shouldShowSlidePopup(): Boolean {
        val preferences = dataStore.data.first()
        return preferences[PreferencesKeys.PHOTO_SLIDE_POPUP] ?: true
    }

    suspend fun removeSlidePopup() {
        dataStore.edit { it[PreferencesKeys.PHOTO_SLIDE_POPUP] = false }
    }

    suspend fun shouldShowHidePhotoRedDot(): Boolean {
        val preferences = dataStore.data.first()
        return preferences[PreferencesKeys.PHOTO_HIDE_RED_DOT] ?: true
    }

    suspend fun removeHidePhotoRedDot() {
        dataStore.edit { it[PreferencesKeys.PHOTO_HIDE_RED_DOT] = false }
    }

    suspend fun shouldShowPhotoHidePopup(): Boolean {
        val preferences = dataStore.data.first()
        return preferences[PreferencesKeys.PHOTO_HIDE_GUIDE] ?: true
    }

    suspend fun hidePhotoHidePopup() {
        dataStore.edit { it[PreferencesKeys.PHOTO_HIDE_GUIDE] = false }
    }
}

/*
 * Reads the stored user id, preferring the encrypted user_encrypted file and falling back to the
 * plain user file. The fallback is sticky: after one failure a flag is written into the plain
 * file, and that flag skips encryption on every later call.
 */
package com.rennedex.mybox.base.nelo2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

internal object UserPreferences {

	private const val USER_SHARED_PREFERENCES_FILE_NAME = "user"

	private const val USER_PREFERENCES_KEY_USER_ID = "userid"

	private const val USER_INFO_ENCRYPTED_PREFERENCES_KEY_USER_ID = "user_id"

	private const val KEY_USE_STANDARD_SHARED_PREFERENCE = "use_standard_shared_preference"

	private fun getPreferences(context: Context): SharedPreferences {
		return context.getSharedPreferences(
			USER_SHARED_PREFERENCES_FILE_NAME,
			Context.MODE_PRIVATE
		).let { preferences ->
			if (preferences.getBoolean(KEY_USE_STANDARD_SHARED_PREFERENCE, false))
				return@let preferences
			// Builds the master key and the encrypted file on every call. Any exception is caught
			// here instead of reaching the caller.
			runCatching {
				EncryptedSharedPreferences.create(
					context, USER_SHARED_PREFERENCES_FILE_NAME + "_encrypted",
					MasterKey.Builder(context)
						.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
						.build(),
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
				)
			}.onFailure {
				// Remember the failure so the plain preferences are used from now on
				preferences.edit().putBoolean(KEY_USE_STANDARD_SHARED_PREFERENCE, true).apply()
			}.getOrDefault(preferences)
		}
	}

	internal fun userId(context: Context): String? {
		return getPreferences(context).run {
			// The two files store the id under different keys, userid versus user_id, so this
			// branch must match the file that was returned.
			if (this is EncryptedSharedPreferences) {
				getString(USER_INFO_ENCRYPTED_PREFERENCES_KEY_USER_ID, null)
			} else {
				getString(USER_PREFERENCES_KEY_USER_ID, null)
			}
		}
	}
}

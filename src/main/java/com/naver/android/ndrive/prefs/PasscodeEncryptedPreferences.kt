/*
 * Reads, checks and removes a stored user passcode in the "passcode_encrypted" store, behind one
 * process-wide instance; userPasscode reads an empty string when the key is absent.
 */
package com.naver.android.ndrive.prefs

import android.content.Context

/**
 * 패스코드를 암호화 방식으로 보관하는 SharedPreferences
 */
@Deprecated(message = "Deprecated")
class PasscodeEncryptedPreferences(context: Context) : BaseEncryptedPreferences(
    context,
    "passcode_encrypted",
    "passcode",
) {
    companion object {
        private const val KEY_USER_PASSCODE_ENCRYPTED = "user_passcode_encrypted"

        @Volatile
        private var instance: PasscodeEncryptedPreferences? = null

        fun getInstance(context: Context): PasscodeEncryptedPreferences {
            return instance ?: synchronized(this) {
                instance ?: PasscodeEncryptedPreferences(context).also { instance = it }
            }
        }
    }

    val userPasscode: String
        get() = get(KEY_USER_PASSCODE_ENCRYPTED, "")

    fun clearUserPasscode() {
        remove(KEY_USER_PASSCODE_ENCRYPTED)
    }

    fun containsUserPasscode(): Boolean {
        return contains(KEY_USER_PASSCODE_ENCRYPTED)
    }
}

/*
 * Derives a device key as the lowercase hex MD5 of ANDROID_ID and caches it in deviceId for the
 * no-argument getter.
 */
package com.naver.android.ndrive.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import timber.log.Timber
import java.security.MessageDigest

object UniqueKeyUtils {

    private lateinit var deviceId: String

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceUniqueKey(): String {
        // Throws UninitializedPropertyAccessException until the Context overload has run once.
        return deviceId
    }

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceUniqueKey(context: Context): String {
        // Any failure stores and returns an empty string instead of throwing.
        deviceId = runCatching {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            Timber.d("ANDROID_ID = $androidId")
            val digest = MessageDigest.getInstance("MD5")
            digest.update(androidId.toByteArray())
            digest.digest().joinToString("") { byteToHex(it) }.also {
                Timber.d("UNIQUE_KEY = $it")
            }
        }.getOrDefault("")

        return deviceId
    }

    /**
     * Writes two lowercase hex digits per byte, negative bytes included (-1 gives "ff"), so a
     * successful key is 32 characters.
     */
    private fun byteToHex(byte: Byte): CharSequence = "%02x".format(byte)
}

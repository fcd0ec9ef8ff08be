/*
 * Derives a client ID from the hashed ANDROID_ID, with fixed error strings when there is no
 * context or no ID, and maps an ID to a sampling bucket.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.provider.Settings

object ClientIdUtils {
    private val logTag: String? = ClientIdUtils::class.java.getSimpleName()

    private fun hashedAndroidId(context: Context): String {
        val androidId: String? = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        // A null ANDROID_ID yields an empty string, so getClientId returns its fallback ID.
        val hashedId: String = if (androidId == null) "" else StringUtils.hashMD5(androidId)
        return hashedId
    }

    fun getClientId(context: Context?): String {
        if (context == null) {
            return "INVALID-CLIENT-ID"
        }

        val androidId: String = hashedAndroidId(context)
        if (androidId.length == 0) {
            return "CLIENT-ID_GENERATION-FAIL"
        } else {
            return androidId
        }
    }

    /**
     * Parses the last three characters (all of them if fewer) as hexadecimal and takes them modulo
     * 100, e.g. an ID ending in a3f gives 0xa3f = 2623, so index 23; results range 0 to 99, and
     * Int.MAX_VALUE marks an empty or unparsable ID.
     */
    fun getSamplingIndex(deviceId: String): Int {
        if (deviceId.length == 0) {
            return Int.MAX_VALUE
        }
        try {
            // Hex value
            val szIdLast3: String = deviceId.takeLast(3)
            val index: Int = szIdLast3.toInt(16)
            return index % 100
        } catch (e: RuntimeException) {
            return Int.MAX_VALUE
        }
    }
}

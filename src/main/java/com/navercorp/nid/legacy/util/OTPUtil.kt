/*
 * Holds one injected OTPExtract; getOTP forwards to it and returns null before inject runs; both
 * are synchronized.
 */
package com.navercorp.nid.legacy.util

import android.content.Context
import androidx.annotation.Keep

@Keep
object OTPUtil {
    private var instance: OTPExtract? = null

    @Synchronized
    @JvmStatic
    fun getOTP(context: Context): String? = instance?.get(context)

    @Synchronized
    @JvmStatic
    fun inject(extract: OTPExtract) {
        instance = extract
    }
}

/*
 * Holds one injected INidFcmDeviceToken and returns its token through get, which returns null
 * until inject supplies a provider.
 */
package com.navercorp.nid.notification

import androidx.annotation.Keep

@Keep
object NidFcmDeviceToken {
    private var instance: INidFcmDeviceToken? = null

    @JvmStatic
    fun get(): String? {
        return synchronized(NidFcmDeviceToken::class.java) {
            instance?.get()
        }
    }

    @JvmStatic
    @Synchronized
    fun inject(fcmDeviceToken: INidFcmDeviceToken) {
        instance = fcmDeviceToken
    }
}

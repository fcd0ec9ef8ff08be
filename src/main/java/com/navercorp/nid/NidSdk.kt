package com.navercorp.nid

import androidx.annotation.Keep

/**
 * The SDK's feature switches. Passkey sign-in needs the platform's credential service and a
 * passkey server, which this app does not have, so it is off.
 */
@Keep
object NidSdk {
    @get:JvmName("passkeyEnabled")
    val isPasskeyEnabled: Boolean
        get() = false

    @JvmStatic
    fun isPasskeyEnabled(): Boolean = isPasskeyEnabled

    @JvmStatic
    fun isPasskeyBridgeAllowed(): Boolean = isPasskeyEnabled
}

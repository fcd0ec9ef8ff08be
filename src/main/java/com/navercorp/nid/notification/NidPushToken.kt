/*
 * Hands out the push token from an injected NidPushTokenActions, returning null and logging to
 * NidNelo if the delegate throws or was never injected.
 */
package com.navercorp.nid.notification

import androidx.annotation.Keep
import com.navercorp.nid.nelo.NidNelo

@Keep
object NidPushToken: NidPushTokenActions {

    const val TAG = "NidPushToken"

    private lateinit var actions: NidPushTokenActions

    fun inject(actions: NidPushTokenActions) {
        NidPushToken.actions = actions
    }

    override fun getPushToken(): String?
        = runCatching {
            actions.pushToken
        }
        .onFailure { NidNelo.error("NidPushToken::getPushToken()", it) }
        .getOrNull()
}

/*
 * Forwards notification and push checks to an implementation supplied through inject, guarding
 * every forwarded call. Each override wraps the delegate call in runCatching and reports any
 * failure to NidNelo, using the method signature as the message. It then returns a neutral
 * fallback: false for checks, Unit for actions, the unchanged payload for bundle replacement and
 * null for getIntent. The two channel ID getters return fixed strings and never touch the
 * delegate. inject should run first, though calls made earlier still return their fallbacks
 * instead of crashing.
 */
package com.navercorp.nid.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.navercorp.nid.nelo.NidNelo

@Keep
object NidNotification: NidNotificationActions {

    const val TAG = "NidNotification"

    /**
     * Read only inside runCatching blocks, so an access before inject throws an
     * uninitialized-property error that is logged and turned into the fallback value.
     */
    private lateinit var actions: NidNotificationActions

    /**
     * Replaces any earlier delegate; every later call goes to the new one.
     */
    fun inject(actions: NidNotificationActions) {
        NidNotification.actions = actions
    }

    override fun getNAVERAPP_CHANNEL_ID_NAVER_SIGN(): String
        = "b_naver_sign_notification"
    override fun getNAVERAPP_CHANNEL_ID_TWO_STEP(): String
        = "b_login_2nd_auth_notification"

    override fun ifNidPushAndShouldNotify(intent: Intent) = runCatching { actions.ifNidPushAndShouldNotify(intent) }
        .onFailure { NidNelo.error("NidNotification::ifNidPushAndShouldNotify(intent)", it) }
        .getOrDefault(false)

    override fun ifDidCardPushAndShouldNotify(intent: Intent) = runCatching { actions.ifDidCardPushAndShouldNotify(intent) }
        .onFailure { NidNelo.error("NidNotification::ifDidCardPushAndShouldNotify(intent)", it) }
        .getOrDefault(false)

    override fun isDidCardResetPush(intent: Intent) = runCatching { actions.isDidCardResetPush(intent) }
        .onFailure { NidNelo.error("NidNotification::isDidCardResetPush(intent)", it) }
        .getOrDefault(false)

    override fun isNidBundle(pushPayload: Bundle) = runCatching { actions.isNidBundle(pushPayload) }
        .onFailure { NidNelo.error("NidNotification::isNidBundle(pushPayload)", it) }
        .getOrDefault(false)

    /**
     * On failure the original bundle is returned, so callers can keep using the result as the
     * payload.
     */
    override fun replaceBundleWhenNidNotificationType(context: Context, pushPayload: Bundle) = runCatching { actions.replaceBundleWhenNidNotificationType(context, pushPayload) }
        .onFailure { NidNelo.error("NidNotification::replaceBundleWhenNidNotificationType(context, pushPayload)", it) }
        .getOrDefault(pushPayload)

    /**
     * Failures are logged and swallowed, so the caller cannot tell that the removal did not
     * happen.
     */
    override fun removeNotification() = runCatching { actions.removeNotification() }
        .onFailure { NidNelo.error("NidNotification::removeNotification()", it) }
        .getOrDefault(Unit)

    override fun isNidServiceId(serviceId: String, sessionKey: String?) = runCatching { actions.isNidServiceId(serviceId, sessionKey) }
        .onFailure { NidNelo.error("NidNotification::isNidServiceId(serviceId, sessionKey)", it) }
        .getOrDefault(false)

    override fun isEnableNotificationChannel(channelId: String) = runCatching { actions.isEnableNotificationChannel(channelId) }
        .onFailure { NidNelo.error("NidNotification::isEnableNotificationChannel(channelId)", it) }
        .getOrDefault(false)

    override fun isNaverSignNotificationType(pushValueMap: HashMap<String, String>) = runCatching { actions.isNaverSignNotificationType(pushValueMap) }
        .onFailure { NidNelo.error("NidNotification::isNaverSignNotificationType(pushValueMap)", it) }
        .getOrDefault(false)

    override fun updatePushToken(context: Context, pushToken: String?) = runCatching { actions.updatePushToken(context, pushToken) }
        .onFailure { NidNelo.error("NidNotification::updatePushToken(context, pushToken)", it) }
        .getOrDefault(Unit)

    /**
     * The only forwarded call with no default value: a failure yields null, which callers must
     * handle.
     */
    override fun getIntent(context: Context, pushValueMap: HashMap<String, String>) = runCatching { actions.getIntent(context, pushValueMap) }
        .onFailure { NidNelo.error("NidNotification::getIntent(context, pushValueMap)", it) }
        .getOrNull()

    override fun isNotifyNotificationTypeWhenLoggedOut(intent: Intent) = runCatching { actions.isNotifyNotificationTypeWhenLoggedOut(intent) }
        .onFailure { NidNelo.error("NidNotification::isNotifyNotificationTypeWhenLoggedOut(intent)", it) }
        .getOrDefault(false)
}

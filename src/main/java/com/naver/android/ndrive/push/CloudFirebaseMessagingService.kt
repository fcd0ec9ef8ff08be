/*
 * Handles incoming Firebase Cloud Messaging data messages by copying the known keys of the data
 * map into a PushPayload. Each payload goes first to a CloudPushHandler, then to PushNotifier.
 * Messages with an empty data map are logged and dropped before either is reached. When the
 * SHOW_PUSH_MESSAGE developer option is on, the raw data map is also shown as a long toast. A
 * refreshed token is only logged.
 */
package com.naver.android.ndrive.push

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.utils.ToastUtils
import org.apache.commons.lang3.builder.ToStringBuilder
import timber.log.Timber

open class CloudFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Built on first access, bound to this service instance, and then reused for every later
     * message the instance receives.
     */
    private val cloudHandlePush: CloudPushHandler by lazy { createPushHandler(this) }

    private fun createPushHandler(service: CloudFirebaseMessagingService): CloudPushHandler {
        return CloudPushHandler(service)
    }

    private fun getPushHandler(): CloudPushHandler {
        return cloudHandlePush
    }

    private fun parsePushPayload(message: RemoteMessage): PushPayload? {
        if (message.data.isEmpty()) {
            Timber.tag("Notification").w("FCM parseFCMPayloadMessage() remoteMessage.data.isEmpty()!!")
            return null
        }

        // The toast is posted to the main looper so it is shown on the main thread, whichever
        // thread parsing runs on.
        if (DeveloperOptions.SHOW_PUSH_MESSAGE.isOn) {
            Handler(Looper.getMainLooper()).post {
                showPushDataToast(message)
            }
        }

        // Keys absent from the data map leave the matching field null, so a message with only
        // "type" yields a payload whose other fields are all null.
        return PushPayload().also { payload ->
            val data = message.data
            payload.type = data["type"]
            payload.title = data["title"]
            payload.content = data["content"]
            payload.linkUrl = data["linkUrl"]
            payload.resourceNo = data["resourceNo"]
            payload.path = data["path"]
            payload.shareNo = data["shareno"] // 주의, shareNo ==> shareno
            payload.ownerId = data["ownerid"] // 주의, ownerId ==> ownerid
            payload.ownerIdx = data["owneridx"] // 주의, ownerIdx ==> owneridx
            payload.badgeCount = data["badge"]
            payload.sound = data["sound"]
            payload.groupId = data["groupId"]
            payload.albumId = data["albumId"]
            payload.key = data["key"]
            payload.target = data["target"]
            payload.homeId = data["homeId"]
            payload.statusKey = data["statusKey"]
            payload.totalCount = data["totalCount"]
            payload.failCount = data["failCount"]
            payload.thumbnailResourceNo = data["thumbnailResourceNo"]
        }
    }

    private fun showPushDataToast(message: RemoteMessage) {
        ToastUtils.toast(message.data.toString(), Toast.LENGTH_LONG)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        try {
            // If reflective formatting throws an Exception, the message is logged with its plain
            // toString instead, so logging cannot stop the push from being handled.
            Timber.tag("Notification").i("FCM onMessageReceived() remoteMessage=${ToStringBuilder.reflectionToString(remoteMessage)}")
        } catch (e: Exception) {
            Timber.tag("Notification").w(e, "FCM onMessageReceived() remoteMessage=$remoteMessage")
        }

        // cloud push
        parsePushPayload(remoteMessage)?.let { payload ->
            getPushHandler().handlePush(this, payload)
            // Runs after the handler has processed the same payload; a null payload from parsing
            // skips both calls.
            PushNotifier.notify(payload)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // No server registration happens here; CloudPush.registerFCM fetches the current token on
        // its own and sends it.
        Timber.tag("Notification").i("FCM onNewToken() token=$token")
    }
}

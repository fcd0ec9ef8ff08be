package com.naver.android.ndrive.push

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.nhn.npush.NPushBaseIntentService
import timber.log.Timber

/**
 * The NPush receiver of the app (NNI and GCM): a registration id goes to the server as FCM's token does, and a
 * message's payload is handed to the same [CloudPushHandler] and [PushNotifier] as an FCM message's.
 */
abstract class BasePushIntentService : NPushBaseIntentService() {

    private val cloudPushHandler: CloudPushHandler by lazy { CloudPushHandler(this) }

    override fun onRegistered(context: Context, registrationId: String?, pushType: Int) {
        Timber.tag("Notification").i("NPush onRegistered() pushType=$pushType, registrationId=$registrationId")
        if (registrationId.isNullOrEmpty()) return
        when (pushType) {
            NPushBaseIntentService.PUSH_TYPE_NNI -> CloudPush.requestUpdateDeviceInfo(context, registrationId, "nni")
            NPushBaseIntentService.PUSH_TYPE_GCM -> CloudPush.requestUpdateDeviceInfo(context, registrationId, "gcm")
        }
    }

    override fun onUnregistered(context: Context, registrationId: String?, pushType: Int) {
        Timber.tag("Notification").i("NPush onUnregistered() pushType=$pushType, registrationId=$registrationId")
    }

    override fun onError(context: Context, errorId: String?, pushType: Int) {
        Timber.tag("Notification").w("NPush onError() pushType=$pushType, errorId=$errorId")
    }

    override fun onMessage(context: Context, intent: Intent, payloadData: String?, pushType: Int) {
        Timber.tag("Notification").i("NPush onMessage() pushType=$pushType, payload=$payloadData")
        // The payload is the JSON object whose keys PushPayload's fields name (shareno, ownerid …).
        val payload = try {
            Gson().fromJson(payloadData, PushPayload::class.java)
        } catch (e: Exception) {
            Timber.tag("Notification").w(e, "NPush onMessage() unreadable payload")
            null
        } ?: return
        cloudPushHandler.handlePush(this, payload)
        PushNotifier.notify(payload)
    }
}

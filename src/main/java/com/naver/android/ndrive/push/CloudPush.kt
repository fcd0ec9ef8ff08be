/*
 * Registers this device's FCM token with the API server, then copies the server's share and notice
 * push flags into local settings. registerFCM asks Firebase for the current token. On success it
 * sends the token with push type "fcmv1" through requestUpdateDeviceInfo. After the server
 * accepts, that method saves the type and token in AppPreferences and requests each flag the
 * settings have not set yet. The device-info and share-flag requests run in coroutines started on
 * the main dispatcher, with the network call moved to IO by safeApiCall. The notice flag uses an
 * enqueued callback instead. Each request is abandoned with a warning when the device unique key
 * is null.
 */
package com.naver.android.ndrive.push

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.setting.GetPushFlagResponse
import com.naver.android.ndrive.model.config.GetNoticePushResponse
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object CloudPush {

    /**
     * A failed token task is logged and dropped; nothing here retries it.
     */
    private fun handleTokenResult(context: Context, task: Task<*>) {
        if (!task.isSuccessful) {
            Timber.tag("Notification").w(task.exception, "FCM getToken()#onComplete() Task failed.")
            return
        }

        (task.result as? String)?.let { token ->
            Timber.tag("Notification").i("FCM getToken()#onComplete() token=\$$token")
            // Reached only when the task result is a String; a null or non-String result is
            // ignored without a log.
            registerTokenWithServer(context, token)
        }
    }

    @Suppress("unused")
    fun registerFCM(context: Context) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            handleTokenResult(context, task)
        }
    }

    private fun registerTokenWithServer(context: Context, token: String) {
        // The push type is always "fcmv1" on this path. On success it becomes the stored push
        // type.
        requestUpdateDeviceInfo(context, token, "fcmv1")
    }

    internal fun requestUpdateDeviceInfo(context: Context, pushRegistrationId: String, pushType: String) {
        // A new scope is created on each call. Only the API call inside safeApiCall leaves the
        // main dispatcher, so the preference writes below happen on main.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch() {
            val deviceKey = AppPreferences.getInstance(context).deviceUniqueKey
            if (deviceKey == null) {
                Timber.tag("Notification").w("requestUpdateDeviceInfo() Device key is null")
                return@launch
            }

            // Any result other than ResultWrapper.Success, such as an error wrapper, falls to the
            // else branch. There it is only logged, and nothing is saved.
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.getClient().updateDeviceInfo(pushType, pushRegistrationId, deviceKey)
            }
            when (response) {
                is ResultWrapper.Success<*> -> {
                    val appPref = AppPreferences.getInstance(context)
                    if (appPref != null) {
                        appPref.setPushType(pushType)
                        appPref.setPushRegistrationId(pushRegistrationId)
                    }
                    // Each flag is requested only while its has-set check returns false. Once a
                    // value is set locally, re-registering the token does not replace it through
                    // this path.
                    SettingsPreferences.getInstance(context)?.run {
                        if (!hasSetSharePush()) {
                            requestGetSharePushFlag(context, pushRegistrationId, pushType)
                        }
                        if (!hasSetNoticePush()) {
                            requestGetNoticePushFlag(context, pushRegistrationId, pushType)
                        }
                    }
                }
                else -> Timber.tag("Notification").w("requestUpdateDeviceInfo() failed. response=${response}")
            }
        }
    }

    internal fun requestGetSharePushFlag(context: Context, pushRegistrationId: String, pushType: String) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch() {
            val deviceKey = AppPreferences.getInstance(context).deviceUniqueKey
            if (deviceKey == null) {
                Timber.tag("Notification").w("requestGetSharePushFlag() Device key is null")
                return@launch
            }

            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.getClient().getPush(pushType, pushRegistrationId, deviceKey)
            }
            when (response) {
                is ResultWrapper.Success<*> -> {
                    // A response whose result or pushFlag is null stores false, so a missing flag
                    // turns share push off locally.
                    val result = (response.result as GetPushFlagResponse).result
                    SettingsPreferences.getInstance(context).setSharePush(result?.pushFlag ?: false)
                }
                else -> Timber.tag("Notification").w("requestGetSharePushFlag() failed. response=${response}")
            }
        }
    }

    private fun requestGetNoticePushFlag(context: Context, pushRegistrationId: String, pushType: String) {
        val deviceKey = AppPreferences.getInstance(context).deviceUniqueKey
        if (deviceKey == null) {
            Timber.tag("Notification").w("requestGetNoticePushFlag() Device key is null")
            return
        }

        // Unlike the other two requests, this one is callback-based. It is called from inside the
        // device-info coroutine but returns at once, and the response is handled when the callback
        // fires. onResponse writes pushOn straight into settings.
        ApiConfigApis.getClient().getNoticePush(pushType, pushRegistrationId, deviceKey).enqueue(object :
            DriveApiCallback<GetNoticePushResponse>() {
            override fun onResponse(response: GetNoticePushResponse) {
                SettingsPreferences.getInstance(context).setNoticePush(response.result.pushOn)
            }
            override fun onFailure(code: Int, message: String?) {
                Timber.tag("Notification").w("requestGetNoticePushFlag() failed. code=$code, message=$message")
            }
        })
    }
}

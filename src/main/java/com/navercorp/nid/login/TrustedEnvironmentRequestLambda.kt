/*
 * Checks the user's environment by passing this device's unique id, together with the user id,
 * token, session key and device name, to NidLoginManager.validateUserEnvironment. The returned
 * txId and message are then handed to a TrustedEnvironmentCallback under requestTag. The same
 * steps appear twice: as a class that captures the inputs at construction and runs them in a
 * suspend method, and as a suspend extension on NidLoginManager that takes them as arguments.
 */
package com.navercorp.nid.login

import androidx.fragment.app.FragmentActivity

import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.ure.domain.vo.NidTrustedEnvironmentResponse
import com.navercorp.nid.login.ure.ui.interfaces.TrustedEnvironmentCallback

class TrustedEnvironmentRequestLambda(
    val activity: FragmentActivity,
    val userId: String,
    val token: String,
    val sessionKey: String,
    val deviceName: String,
    val callback: TrustedEnvironmentCallback,
    val requestTag: String
) {

    suspend fun requestTrustedEnvironment() {
        // The !! makes a null device id throw NullPointerException before any validation call is
        // made.
        val uniqueDeviceId = DeviceUtil.getUniqueDeviceId(activity)!!

        val result = NidLoginManager.validateUserEnvironment
            .invoke(
                uniqueDeviceId,
                userId,
                token,
                sessionKey,
                deviceName
            )

        // A null result still reaches the callback, with both txId and message null.
        callback.call(requestTag, NidTrustedEnvironmentResponse(txId = result?.txId, message = result?.message))
    }
}

/** 기기 고유값으로 사용자 환경을 검증하고 결과를 callback으로 전달한다. */
suspend fun NidLoginManager.requestTrustedEnvironment(activity: FragmentActivity, userId: String, token: String, sessionKey: String, deviceName: String, callback: TrustedEnvironmentCallback, requestTag: String) {
    val deviceId = DeviceUtil.getUniqueDeviceId(activity)
    val responseModel = validateUserEnvironment(deviceId!!, userId, token, sessionKey, deviceName)
    val response = NidTrustedEnvironmentResponse(responseModel?.txId, responseModel?.message)
    callback.call(requestTag, response)
}

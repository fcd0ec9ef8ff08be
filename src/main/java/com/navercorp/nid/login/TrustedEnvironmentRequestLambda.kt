package com.navercorp.nid.login

import androidx.fragment.app.FragmentActivity

import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.ure.domain.vo.NidTrustedEnvironmentResponse
import com.navercorp.nid.login.ure.ui.interfaces.TrustedEnvironmentCallback

/**
 * Wraps one trusted-environment check and sends its result to the callback, tagged with requestTag
 * so the callback can tell concurrent requests apart.
 */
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
        // Throws a NullPointerException if no device id is available, and the callback is then
        // never called.
        val uniqueDeviceId = DeviceUtil.getUniqueDeviceId(activity)!!

        val result = NidLoginManager.validateUserEnvironment
            .invoke(
                uniqueDeviceId,
                userId,
                token,
                sessionKey,
                deviceName
            )

        // Only txId and message are forwarded from the validation result.
        callback.call(requestTag, NidTrustedEnvironmentResponse(txId = result.txId, message = result.message))
    }
}

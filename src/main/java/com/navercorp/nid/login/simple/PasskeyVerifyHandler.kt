/*
 * On a successful passkey verification, starts a passkey login through the view model, tagged with
 * the "passkey" entry point and the activity's broadcast sender; failed results are ignored.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

class PasskeyVerifyHandler(private val activity: NidSimpleIdAddActivity) : (VerifyCredentialResult) -> Unit {
    override fun invoke(result: VerifyCredentialResult) {
        if (result.isSuccess) {
            activity.loginViewModel.loginByPasskey(
                result,
                NidLoginEntryPoint("passkey"),
                activity.broadcastSender
            )
        }
    }
}

/*
 * After a passkey credential check, logs in through the login view model only when the result
 * succeeded. It tags the entry point as passkey and passes the activity's broadcast sender. Failed
 * results are ignored here.
 */
package com.navercorp.nid.login.normal

import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

internal class PasskeyVerifyObserver(
    private val activity: NidLoginActivity
) : Function1<VerifyCredentialResult, Unit> {
    override fun invoke(result: VerifyCredentialResult) {
        if (result.isSuccess) {
            activity.viewModel.loginByPasskey(
                verifyCredentialResult = result,
                entryPoint = NidLoginEntryPoint("passkey"),
                broadcastSender = activity.broadcastSender
            )
        }
    }
}

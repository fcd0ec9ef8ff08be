/*
 * Handles the close of the consent modal shown by NidLoginManager.isTrustedEnvironment. An
 * accepted consent is stored for the captured user id and idNo, and then the trusted-environment
 * request runs on the manager's IO scope, whether or not consent was given.
 */
package com.navercorp.nid.login

import androidx.fragment.app.FragmentActivity
import com.navercorp.nid.login.ure.ui.interfaces.TrustedEnvironmentCallback
import com.navercorp.nid.login.ure.ui.modal.NidUrePrivacyConsentModalView
import kotlinx.coroutines.launch

internal class ModalViewCallback(
    private val userId: String,
    private val idNo: String,
    private val activity: FragmentActivity,
    val sessionKey: String,
    val level: String,
    val svc: String,
    private val callback: TrustedEnvironmentCallback,
    private val callbackFunc: String
): NidUrePrivacyConsentModalView.Callback {

    override fun onClosed(accept: Boolean) {
        if (accept) {
            NidLoginManager.setUreConsentStatus(
                id = userId,
                idNo = idNo,
                value = true
            )
        }

        // Runs after a decline too; nothing is stored then, so while the phone-number permission
        // stays granted the modal is shown again on the next check.
        NidLoginManager.scope.launch {
            NidLoginManager.requestTrustedEnvironment(
                activity,
                userId,
                sessionKey,
                level,
                svc,
                callback,
                callbackFunc
            )
        }
    }
}

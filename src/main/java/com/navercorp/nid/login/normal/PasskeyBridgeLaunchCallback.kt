/*
 * When registration is eligible, resets the login-completed state and launches the passkey bridge
 * screen with the stored isRegistration flag; on false it does nothing.
 */
package com.navercorp.nid.login.normal

import android.content.Intent

import com.navercorp.nid.login.passkey.ui.activity.PasskeyBridgeActivity

internal class PasskeyBridgeLaunchCallback(
    private val activity: NidLoginActivity,
    private val isRegistration: Boolean
) : Function1<Boolean, Unit> {
    override fun invoke(isRegistrationEligible: Boolean) {
        if (isRegistrationEligible) {
            val intent = PasskeyBridgeActivity.getIntent(activity, isRegistration)
            activity.viewModel.initLoginCompleted()
            activity.passkeyBridgeLauncher.launch(intent)
        }
    }
}

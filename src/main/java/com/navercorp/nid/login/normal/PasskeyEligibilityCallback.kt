/*
 * Picks the step after a successful login from the passkey eligibility answer: launch the passkey
 * bridge, defer it, or end the flow.
 */
package com.navercorp.nid.login.normal

import android.content.Intent

import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.passkey.ui.activity.PasskeyBridgeActivity

internal class PasskeyEligibilityCallback(
    private val activity: NidLoginActivity
) : Function1<Boolean, Unit> {
    override fun invoke(eligibility: Boolean) {
        if (eligibility) {
            // While the web view is visible and logged in, the bridge is not launched now;
            // setOpenPasskeyPageAfterWebViewClose is called on the passkey view model instead.
            if (activity.viewModel.isWebViewVisibleAndLoggedIn) {
                activity.passkeyViewModel.setOpenPasskeyPageAfterWebViewClose()
            } else {
                val intent = PasskeyBridgeActivity.getIntent(activity, false)
                activity.viewModel.initLoginCompleted()
                activity.passkeyBridgeLauncher.launch(intent)
            }
        } else {
            // GET_TOKEN_NOCOOKIE simply finishes, and other types use the global success handler
            // only when it is ready.
            if (LoginType.GET_TOKEN_NOCOOKIE == activity.viewModel.loginType) {
                activity.finish()
            } else {
                val launchFinishHandler = NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess
                if (launchFinishHandler?.readyStatus == true) {
                    launchFinishHandler.run(activity)
                } else {
                    activity.finish()
                }
            }
        }
    }
}

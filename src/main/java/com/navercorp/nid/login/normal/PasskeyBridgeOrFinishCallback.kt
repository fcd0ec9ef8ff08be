/*
 * Either opens the passkey bridge screen in non-registration mode, resetting the login-completed
 * state first, or ends the login flow.
 */
package com.navercorp.nid.login.normal

import android.content.Intent

import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.passkey.ui.activity.PasskeyBridgeActivity

internal class PasskeyBridgeOrFinishCallback(
    private val activity: NidLoginActivity
) : Function1<Boolean, Unit> {
    override fun invoke(showBottomSheet: Boolean) {
        if (showBottomSheet) {
            val intent = PasskeyBridgeActivity.getIntent(activity, false)
            activity.viewModel.initLoginCompleted()
            activity.passkeyBridgeLauncher.launch(intent)
        } else {
            val launchFinishHandler = NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess
            // The global success handler runs only when it exists and its readyStatus is true; a
            // null handler or a false status finishes the activity.
            if (launchFinishHandler?.readyStatus == true) {
                launchFinishHandler.run(activity)
            } else {
                activity.finish()
            }
        }
    }
}

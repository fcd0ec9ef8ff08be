package com.navercorp.nid.login.passkey.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * The last step of PasskeyViewModel.getPasskeyEligibility: asks the server whether the signed-in
 * user is a passkey nudge target and answers the callback with it.
 */
internal fun PasskeyNudgeCheck(
    viewModel: PasskeyViewModel,
    nudgeUICallback: (Boolean) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    val eligibility = viewModel.passkeyEligibility.afterLogin()
    nudgeUICallback(eligibility.isPasskeyNudgeTarget)
}

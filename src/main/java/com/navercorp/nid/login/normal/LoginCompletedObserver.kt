/*
 * Reacts to the login-completed signal. It always hides progress. On true it sets an OK result
 * carrying the login outcome, shows toasts and asks the passkey view model for eligibility, whose
 * answer goes to PasskeyEligibilityCallback. On false nothing else happens.
 */
package com.navercorp.nid.login.normal

import android.app.Activity
import android.content.Intent

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.R

internal class LoginCompletedObserver(
    private val activity: NidLoginActivity
) : Function1<Boolean, Unit> {
    override fun invoke(isCompleted: Boolean) {
        NidLog.d(TAG, """
            isLoginCompleted.observe() isCompleted : $isCompleted
        """.trimIndent())
        activity.hideProgress()
        if (isCompleted) {
            // The token-added toast appears only for GET_TOKEN_NOCOOKIE, before the general
            // success toast.
            if (LoginType.GET_TOKEN_NOCOOKIE == activity.viewModel.loginType) {
                NidAppContext.toast(R.string.nloginglobal_token_added)
            }
            activity.setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("isLoginSuccess", true)
                    // fullId prefers serverId and falls back to passedId only when serverId is
                    // null or empty; the extra is left out when both are. For example, an empty
                    // serverId with a set passedId gives passedId.
                    if(activity.viewModel.serverId.isNullOrEmpty().not()) {
                        putExtra("fullId", activity.viewModel.serverId)
                    } else if(activity.viewModel.passedId.isNullOrEmpty().not()) {
                        putExtra("fullId", activity.viewModel.passedId)
                    }
                    putExtra("landing_url", activity.viewModel.landingUrl)
                }
            )
            NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(activity))

            activity.passkeyViewModel.getPasskeyEligibility(
                entryPoint = activity.viewModel.loginEntryPoint,
                callback = PasskeyEligibilityCallback(activity)
            )
        }
    }

    companion object {
        private val TAG = NidLoginActivity::class.java.simpleName
    }
}

/*
 * Handles the login outcome for the add-ID screen by always hiding the progress indicator first,
 * then acting only on success. A GET_TOKEN_NOCOOKIE login shows a toast and closes the activity.
 * Other login types hand the activity to the global success handler when it is ready.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType

class LoginResultHandler(private val activity: NidSimpleIdAddActivity) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        activity.hideProgress()
        if (isSuccess) {
            if (LoginType.GET_TOKEN_NOCOOKIE == activity.loginViewModel.loginType) {
                NidAppContext.toast(R.string.nloginglobal_token_added)
            }
            if (LoginType.GET_TOKEN_NOCOOKIE == activity.loginViewModel.loginType) {
                activity.finish()
            } else {
                // If no global handler is registered, or its readyStatus is false, the Elvis
                // branch finishes the activity instead.
                NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess?.takeIf { it.readyStatus }
                    ?.run(activity)
                ?: activity.finish()
            }
        }
    }
}

/*
 * After a successful step, moves focus to the password field of the activity's login form; a
 * failed step leaves focus unchanged.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.login.api.LoginType

class PasswordFocusHandler(private val activity: NidSimpleIdAddActivity) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            activity.getBinding().loginForm.requestFocusPasswordLayout()
            if (LoginType.TOKEN != activity.loginViewModel.loginType) {
                activity.loginViewModel.loginType
            }
        }
    }
}

/*
 * Creates a new LoginModalBottomSheetCallback tied to the given login modal on each invocation.
 */
package com.navercorp.nid.login.ui.modal

internal class LoginModalBottomSheetCallbackFactory(
    private val loginModalView: NidLoginModalView,
) : () -> LoginModalBottomSheetCallback {

    override fun invoke(): LoginModalBottomSheetCallback {
        return LoginModalBottomSheetCallback(loginModalView)
    }
}

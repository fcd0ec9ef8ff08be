/*
 * Function object that refreshes the activity's view only when passed true.
 */
package com.navercorp.nid.login.simple

/**
 * Updates the login view
 */
class LoginViewUpdater(
    private val activity: NidSimpleLoginActivity
) : (Boolean) -> Unit {

    override fun invoke(res: Boolean) {
        if (res) {
            activity.updateView()
        }
    }
}

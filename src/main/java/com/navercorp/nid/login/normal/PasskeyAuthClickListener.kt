/*
 * Starts passkey authentication with the activity on each click; the clicked view is ignored.
 */
package com.navercorp.nid.login.normal

import android.view.View

internal class PasskeyAuthClickListener(
    private val activity: NidLoginActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.passkeyViewModel.authByPasskey(activity)
    }
}

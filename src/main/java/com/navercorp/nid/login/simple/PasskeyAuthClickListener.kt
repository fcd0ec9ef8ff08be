/*
 * Click handler that starts passkey authentication through the activity's passkey view model,
 * passing the activity itself.
 */
package com.navercorp.nid.login.simple

import android.view.View

/**
 * Listener for passkey authentication button click
 */
class PasskeyAuthClickListener(
    private val activity: NidSimpleIdAddActivity
) : (View) -> Unit {
    
    override fun invoke(view: View) {
        activity.passkeyViewModel.authByPasskey(activity)
    }
}

/*
 * Maps passkey error codes to UI reactions; any code other than 1002 to 1005, including null, is
 * ignored.
 */
package com.navercorp.nid.login.normal

import com.navercorp.nid.login.R

internal class PasskeyErrorObserver(
    private val activity: NidLoginActivity
) : Function1<Int?, Unit> {
    override fun invoke(code: Int?) {
        when (code) {
            // Codes 1002 and 1003 each show their own message in the second argument of
            // setErrorMessage, record a passkey failure and dismiss the focus bubble.
            1002 -> {
                activity.setErrorMessage(
                    null,
                    activity.binding.root.context.getString(R.string.passkey_error_type_login_by_passkey_failed)
                )
                activity.passkeyViewModel.updatePasskeySuccessRecord(false)
                activity.focusBubble.dismiss()
            }

            1003 -> {
                activity.setErrorMessage(
                    null,
                    activity.binding.root.context.getString(R.string.passkey_error_type_invalid_authentication_request)
                )
                activity.passkeyViewModel.updatePasskeySuccessRecord(false)
                activity.focusBubble.dismiss()
            }

            // Code 1004 shows the network message and records a failure but keeps the focus
            // bubble; 1005 only records the failure, with no message.
            1004 -> {
                activity.setErrorMessage(
                    null,
                    activity.binding.root.context.getString(R.string.passkey_error_type_network_error)
                )
                activity.passkeyViewModel.updatePasskeySuccessRecord(false)
            }

            1005 -> {
                activity.passkeyViewModel.updatePasskeySuccessRecord(false)
            }
        }
    }
}

/*
 * Maps a passkey error code to feedback on the add-ID screen. For some codes it shows a
 * string-resource error message, and for some it records the passkey attempt as unsuccessful.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.login.R

class PasskeyErrorHandler(private val activity: NidSimpleIdAddActivity): (Int?) -> Unit {
    override fun invoke(errorCode: Int?) {
        // Codes 1002 and 1003 do both, and 1004 only shows a message, leaving the success record
        // unchanged. 1005 only records failure with no message, and null or any other code does
        // nothing.
        when (errorCode) {
            1002 -> {
                activity.setErrorMessage(null, activity.getBinding().root.context.getString(R.string.passkey_error_type_login_by_passkey_failed))
                activity.passkeyViewModel.updatePasskeySuccessRecord(false)
            }
            1003 -> {
                activity.setErrorMessage(null, activity.getBinding().root.context.getString(R.string.passkey_error_type_invalid_authentication_request))
                activity.passkeyViewModel.updatePasskeySuccessRecord(false)
            }
            1004 -> {
                activity.setErrorMessage(null, activity.getBinding().root.context.getString(R.string.passkey_error_type_network_error))
            }
            1005 -> {
                activity.passkeyViewModel.updatePasskeySuccessRecord(false)
            }
            else -> {

            }
        }
    }

}

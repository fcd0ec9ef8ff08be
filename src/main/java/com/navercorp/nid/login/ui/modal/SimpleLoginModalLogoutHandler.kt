/*
 * Reacts to a logout result in the simple-login modal; a false result changes nothing.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.R

internal class SimpleLoginModalLogoutHandler(
    private val simpleLoginModalView: NidSimpleLoginModalView,
) : (Boolean) -> Unit {

    override fun invoke(loggedOut: Boolean) {
        if (loggedOut) {
            // When the modal should finish on logout, an app toast is shown, the modal is
            // dismissed and the activity is told the flow was cancelled.
            if (simpleLoginModalView.activityViewModel.isModalViewFinishWhenLogout()) {
                NidAppContext.toast(R.string.nid_logout_message)
                simpleLoginModalView.dismissAllowingStateLoss()
                simpleLoginModalView.activityViewModel.onCancel()
            } else {
                simpleLoginModalView.viewModel.fetchSimpleLoginIdList()
                // A null account list counts as empty. With no accounts left the app toast is
                // used; otherwise the modal's own custom toast shows the message.
                NidAccountManager.getAccountList().orEmpty().let {
                    if (it.isEmpty()) {
                        NidAppContext.toast(R.string.nid_logout_message)
                    } else {
                        simpleLoginModalView.customToast.show(simpleLoginModalView.getString(R.string.nid_logout_message))
                    }
                }
            }
        }
    }
}

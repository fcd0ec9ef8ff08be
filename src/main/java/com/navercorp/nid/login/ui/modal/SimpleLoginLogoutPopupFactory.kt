/*
 * Creates a NidLogoutPopup on the simple-login modal's context, with a LogoutPopupCallback that
 * reports back to that modal.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.login.ui.popup.NidLogoutPopup

internal class SimpleLoginLogoutPopupFactory(
    private val simpleLoginModalView: NidSimpleLoginModalView,
) : () -> NidLogoutPopup {

    override fun invoke(): NidLogoutPopup {
        return NidLogoutPopup(simpleLoginModalView.requireContext(), LogoutPopupCallback(simpleLoginModalView))
    }
}

/*
 * Handles the logout popup's choices for NidSimpleLoginModalView through that fragment's internal
 * view model and broadcast sender, so it is only valid while the fragment is attached. Plain
 * logout leaves saved tokens in place, while the two delete choices log out and also delete tokens
 * for the current account or every stored account.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.ui.popup.NidLogoutPopup
import com.navercorp.nid.nclicks.NidNClicks

internal class SimpleLoginLogoutCallback(
    private val view: NidSimpleLoginModalView,
) : NidLogoutPopup.Callback {
    override fun onClickLogout() {
        NidNClicks.send("modalsso.popsignout")
        NidNClicks.send("modalsso.logoutpopconfirm")

        view.simpleLoginViewModelLazy.value.logout(broadcastSender = view.broadcastSenderLazy.value)
    }

    override fun onClickDeleteCurrentId() {
        NidNClicks.send("modalsso.popacclistdel")
        NidNClicks.send("modalsso.logoutpopconfirm")

        // Without a current full id, the method returns and nothing is logged out or deleted.
        val deleteTarget = NidLoginManager.getNaverFullId() ?: return
        view.simpleLoginViewModelLazy.value.logoutAndDeleteToken(
            fullIds = listOf(deleteTarget),
            uniqueDeviceId = DeviceUtil.getUniqueDeviceId(view.context),
        )
    }

    override fun onClickDeleteAllId() {
        NidNClicks.send("modalsso.popacclistdel")
        NidNClicks.send("modalsso.logoutpopconfirm")

        // A missing account list becomes an empty list, so the call still runs with no ids.
        view.simpleLoginViewModelLazy.value.logoutAndDeleteToken(
            fullIds = NidAccountManager.getAccountList().orEmpty(),
            uniqueDeviceId = DeviceUtil.getUniqueDeviceId(view.context),
        )
    }

    override fun onClickCancel() {
        NidNClicks.send("modalsso.logoutpopcnl")
    }
}

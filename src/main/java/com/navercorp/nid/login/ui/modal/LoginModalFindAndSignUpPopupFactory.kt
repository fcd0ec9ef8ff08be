/*
 * Creates the find-ID and sign-up popup for the login modal. Each call reads the device locale and
 * a device id, passes them with the modal to a FindAndSignUpPopupCallback, and attaches that
 * callback to a new popup built on the modal's context.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.ui.popup.FindAndSignUpPopupWindow

internal class LoginModalFindAndSignUpPopupFactory(
    private val loginModalView: NidLoginModalView,
) : () -> FindAndSignUpPopupWindow {

    override fun invoke(): FindAndSignUpPopupWindow {
        val context = loginModalView.requireContext()
        val lang = DeviceUtil.getLocale(context)
        val uuid = DeviceUtil.getUniqueDeviceIdAceClient(context)
        val callback = FindAndSignUpPopupCallback(lang, uuid, loginModalView)

        return FindAndSignUpPopupWindow(loginModalView.requireContext(), callback)
    }
}

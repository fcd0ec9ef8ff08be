/*
 * Inflates the modal's customToast ViewStub and returns it as a NidCustomToast; a ViewStub
 * inflates only once, so invoke this once per binding.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.toast.NidCustomToast

internal class LoginModalCustomToastProvider(
    private val loginModalView: NidLoginModalView,
) : () -> NidCustomToast {

    override fun invoke(): NidCustomToast {
        return loginModalView.binding.customToast.inflate() as NidCustomToast
    }
}

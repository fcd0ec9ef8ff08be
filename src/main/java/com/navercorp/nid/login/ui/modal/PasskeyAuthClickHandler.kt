/*
 * Click listener that starts passkey authentication through the passkey view model with the
 * fragment's context.
 */
package com.navercorp.nid.login.ui.modal

import android.view.View

/**
 * 클릭 시 패스키 인증을 시작한다.
 */
internal class PasskeyAuthClickHandler(
    private val view: NidLoginModalView,
) : (View) -> Unit {

    override fun invoke(view: View) {
        this.view.passkeyViewModel.authByPasskey(this.view.requireContext())
    }
}

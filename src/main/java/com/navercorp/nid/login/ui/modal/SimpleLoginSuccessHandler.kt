/*
 * Handles the simple-login result. On success it dismisses the modal, reports success to the
 * activity view model and shows the welcome toast, and a false result is ignored.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NidLoginProcess

/**
 * 간편로그인 성공 시 모달을 닫고 결과를 전파한다. 환영 토스트를 노출한다.
 */
internal class SimpleLoginSuccessHandler(
    private val view: NidSimpleLoginModalView,
) : (Boolean) -> Unit {

    override fun invoke(loginResult: Boolean) {
        if (loginResult) {
            view.dismissAllowingStateLoss()
            view.activityViewModel.onSuccess()
            NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(view.binding.root.context))
        }
    }
}

package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult

/**
 * 패스키 인증(verify credential) 결과가 성공이면
 * 결과를 통해 패스키 로그인 처리를 이어서 수행한다.
 */
internal class PasskeyVerifyResultHandler(
    private val view: NidLoginModalView,
) : (VerifyCredentialResult) -> Unit {

    override fun invoke(confirmResult: VerifyCredentialResult) {
        // A failed result is dropped here; its handling happens elsewhere.
        if (confirmResult.isSuccess) {
            view.viewModel.loginByPasskey(
                confirmResult = confirmResult,
                entryPoint = view.activityViewModel.entryPoint,
                broadcastSender = view.broadcastSender,
            )
        }
    }
}

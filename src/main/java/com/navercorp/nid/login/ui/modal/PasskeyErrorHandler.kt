/*
 * Turns passkey error codes into user feedback. Three codes show a localized custom toast, and all
 * four listed codes record a failed passkey attempt in the passkey view model.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.login.R

/**
 * 패스키 관련 에러 코드에 따라 사용자에게 Toast 메시지를 노출한다.
 * - 1002: 패스키 로그인 실패
 * - 1003: 잘못된 인증 요청
 * - 1004: 네트워크 오류
 * - 1005: 토스트 없이 성공 기록만 반영
 */
internal class PasskeyErrorHandler(
    private val view: NidLoginModalView,
) : (Int?) -> Unit {

    override fun invoke(errorCodeData: Int?) {
        // Null and any code not listed fall through with no effect.
        when (errorCodeData) {
            1002 -> {
                view.customToast.show(
                    view.binding.root.context.getString(R.string.passkey_error_type_login_by_passkey_failed),
                )
                view.passkeyViewModel.updatePasskeySuccessRecord(false)
                // Only 1002 and 1003 also dismiss the focus bubble, and 1004 leaves it as it is.
                view.focusBubble.dismiss()
            }

            1003 -> {
                view.customToast.show(
                    view.binding.root.context.getString(R.string.passkey_error_type_invalid_authentication_request),
                )
                view.passkeyViewModel.updatePasskeySuccessRecord(false)
                view.focusBubble.dismiss()
            }

            1004 -> {
                view.customToast.show(
                    view.binding.root.context.getString(R.string.passkey_error_type_network_error),
                )
                view.passkeyViewModel.updatePasskeySuccessRecord(false)
            }

            1005 -> {
                view.passkeyViewModel.updatePasskeySuccessRecord(false)
            }
        }
    }
}

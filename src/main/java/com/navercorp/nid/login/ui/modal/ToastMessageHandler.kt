package com.navercorp.nid.login.ui.modal

/**
 * 토스트 메시지를 구독하여 공백이 아닌 경우 커스텀 토스트로 표시한다.
 */
internal class ToastMessageHandler(
    private val view: NidSimpleLoginModalView,
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        // Null, empty and whitespace-only messages are ignored.
        if (!message.isNullOrBlank()) {
            view.customToast.show(message)
        }
    }
}

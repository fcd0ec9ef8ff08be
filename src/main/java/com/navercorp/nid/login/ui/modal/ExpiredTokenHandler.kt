package com.navercorp.nid.login.ui.modal

/**
 * 토큰 만료 이벤트를 구독하여 모달을 닫고 토큰 만료 흐름을 활성화한다.
 */
internal class ExpiredTokenHandler(
    private val view: NidSimpleLoginModalView,
) : (Boolean) -> Unit {

    override fun invoke(isExpired: Boolean) {
        if (isExpired) {
            // The modal is dismissed before the expired-token flow starts, passing along the id,
            // message and isAuthOnly flag.
            view.dismissAllowingStateLoss()
            view.activityViewModel.onExpiredToken(
                id = view.viewModel.id,
                message = view.viewModel.message,
                isAuthOnly = view.viewModel.isAuthOnly,
            )
        }
    }
}

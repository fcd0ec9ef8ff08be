package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NidLoginProcess

/**
 * 로그인 성공 시 모달을 닫고 결과를 전파하며 환영 토스트를 노출한다.
 * 패스키 브릿지 플래그를 함께 전달해 후속 플로우를 이어간다.
 */
internal class LoginSuccessHandler(
    private val view: NidLoginModalView,
    private val passkeyBridgeFlag: Boolean,
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        // The modal is dismissed before either branch, so both success paths close it the same
        // way.
        view.dismissAllowingStateLoss()
        // True leads to the passkey bridge instead of onSuccess; the welcome toast shows in both
        // cases.
        if (isSuccess) {
            view.activityViewModel.openPasskeyBridge(bridgeFlag = passkeyBridgeFlag)
        } else {
            view.activityViewModel.onSuccess()
        }
        NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(view.binding.root.context))
    }
}

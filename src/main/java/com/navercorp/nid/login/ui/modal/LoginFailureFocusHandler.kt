package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.utils.NidSystemInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 로그인 실패 시 포커스 이동 및 접근성 안내를 구독한다.
 * 접근성 활성 시: ID 영역으로 포커스 + 에러 메시지를 접근성 서비스로 발화
 * 접근성 비활성 시: ID 비어있으면 ID, 아니면 Password로 포커스
 */
internal class LoginFailureFocusHandler(
    private val view: NidLoginModalView,
) : (Boolean) -> Unit {

    override fun invoke(isError: Boolean) {
        // Only failures move focus; a false value leaves focus where it is.
        if (!isError) return

        if (NidSystemInfo.isAccessibilityEnabled()) {
            view.binding.loginForm.requestFocusIdLayout()
            // 1초 후 에러 메시지를 접근성 서비스로 안내
            view.viewModel.errorMessage.value?.let { message ->
                CoroutineScope(Dispatchers.Main).launch {
                    ErrorAnnouncer(view, message).announce()
                }
            }
        } else {
            NidLog.i("NidLoginModalView", "로그인 실패 시 ID 영역으로 포커싱, ID값이 있으면 패스워드 영역으로 포커싱")
            // Blank here includes whitespace-only input, which also sends focus back to the ID
            // field.
            if (view.binding.loginForm.id().isBlank()) {
                view.binding.loginForm.requestFocusIdLayout()
            } else {
                view.binding.loginForm.requestFocusPasswordLayout()
            }
        }
    }
}

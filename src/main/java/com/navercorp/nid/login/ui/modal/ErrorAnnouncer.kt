package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.nelo.NidNelo
import kotlinx.coroutines.delay

/**
 * 로그인 실패 메시지를 접근성 서비스(스크린리더)로 자동 발화하도록 구현합니다.
 * 1초 딜레이 후 발화합니다.
 */
internal class ErrorAnnouncer(
    private val view: NidLoginModalView,
    private val message: String,
) {
    suspend fun announce() {
        // The one-second wait comes before speaking; a cancelled coroutine never announces.
        delay(1000)
        // Any failure reading the binding or speaking is logged rather than thrown.
        runCatching {
            view.binding.root.announceForAccessibility(message)
        }.onFailure {
            NidNelo.error("NidLoginModalView::NidLoginModalViewBinding is null", it)
        }
    }
}

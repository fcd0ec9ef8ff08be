package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

/**
 * 간편 로그인 브로드캐스트 전송기를 지연 생성한다.
 * 컨텍스트가 없으면 애플리케이션 컨텍스트를 사용한다.
 */
internal class BroadcastSenderProvider(
    private val view: NidSimpleLoginModalView,
) : () -> NidBroadcastSender {

    /**
     * Falls back to the application context when the view has none; the !! throws only if both are
     * null.
     */
    override fun invoke(): NidBroadcastSender =
        NidBroadcastSender((view.context ?: NidAppContext.ctx)!!)
}

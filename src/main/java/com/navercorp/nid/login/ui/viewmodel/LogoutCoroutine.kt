package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

/**
 * 접근 : Simple 로그인 Modal Bottom Sheet
 * 설명 : 로그아웃을 진행하는 코루틴 입니다.
 * @param viewModel NidSimpleLoginModalViewModel: 뷰 모델
 */
internal suspend fun logoutCoroutine(
    broadcastSender: NidBroadcastSender,
    viewModel: NidSimpleLoginModalViewModel,
    requestReason: LoginRequestReasonForStatistics,
) {
    val providerLoginId = NidLoginManager.getEffectiveId()
    // The start broadcast goes out before logout, but the finish broadcast below is skipped when
    // either result info is null.
    broadcastSender.messageLogoutStart(providerLoginId)


    viewModel.logoutPreProcessAssociatedWithCredentials.invoke()
    val logoutResult = viewModel.getLogoutResult.invoke(requestReason)

    NidLog.d(
        "NidSimpleLoginModalViewModel",
        "logoutResult : $logoutResult"
    )

    // A null here also leaves _isLogoutCompleted unset and skips the backup.
    val userInfo = logoutResult.userInfo ?: return
    val loginInfo = logoutResult.loginInfo ?: return

    // 계정 로그아웃 후처리 진행
    viewModel.logoutPostProcessAssociatedWithCredentials.invoke(userInfo, loginInfo)
    viewModel.logoutPostProcessAssociatedWithID.invoke()

    // "로그아웃 종료" 알림
    broadcastSender.messageLogoutFinish()

    // 로그인 상태 정보 백업
    NidLoginManager.backup()

    viewModel._isLogoutCompleted.value = true
}

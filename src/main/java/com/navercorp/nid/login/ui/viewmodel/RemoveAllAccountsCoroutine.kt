/*
 * Removes each listed account and deletes its token using the given login ticket. It then takes
 * one of two paths. If NidLoginManager no longer reports a login, it only refreshes the id list
 * and backs up login state. Otherwise it runs the full logout: start broadcast, credential
 * pre-processing, the logout request, credential and id post-processing, finish broadcast,
 * completion flag and backup. That logout path returns early, without the finish broadcast, flag
 * or backup, when the result lacks user or login info.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.ext.sendLogoutFinishBroadcast
import com.navercorp.nid.login.ext.sendLogoutStartBroadcast

internal suspend fun removeAllAccountsCoroutine(
    accountIds: List<String>,
    viewModel: NidSimpleLoginModalViewModel,
    requestReason: LoginRequestReasonForStatistics,
    loginTicket: String,
) {
    accountIds.forEach {
        // An account without a stored token or token secret is skipped, and the remaining
        // accounts, the list refresh and the logout still run.
        val token = NidAccountManager.getToken(it) ?: return@forEach
        val tokenSecret = NidAccountManager.getTokenSecret(it) ?: return@forEach
        // The account is removed before its token delete request is sent. The delete result is
        // only logged, so a failed delete does not stop the loop.
        viewModel.removeAccount.invoke(it)
        val deleteTokenResult =
            viewModel.deleteToken.invoke(
                token,
                tokenSecret,
                loginTicket,
                true
            )

        NidLog.d(
            "NidSimpleLoginModalViewModel",
            "deleteToken : $deleteTokenResult"
        )
    }
    if (!NidLoginManager.isLoggedIn) {
        viewModel.fetchSimpleLoginIdList()
        NidLoginManager.backup()
        return
    }


    val providerLoginId = NidLoginManager.getEffectiveId()
    NidAppContext.ctx.sendLogoutStartBroadcast(providerLoginId)

    viewModel.logoutPreProcessAssociatedWithCredentials.invoke()
    val logoutResult = viewModel.getLogoutResult.invoke(requestReason)

    NidLog.d(
        "NidSimpleLoginModalViewModel",
        "logoutResult : $logoutResult"
    )

    val userInfo = logoutResult.userInfo ?: return
    val loginInfo = logoutResult.loginInfo ?: return

    // 계정 로그아웃 후처리 진행
    viewModel.logoutPostProcessAssociatedWithCredentials.invoke(userInfo, loginInfo)
    viewModel.logoutPostProcessAssociatedWithID.invoke()

    // "로그아웃 종료" 알림
    NidAppContext.ctx.sendLogoutFinishBroadcast()

    viewModel._isLogoutCompleted.value = true

    // 로그인 상태 정보 백업
    NidLoginManager.backup()
}

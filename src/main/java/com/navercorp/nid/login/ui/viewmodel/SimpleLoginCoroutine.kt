/*
 * Runs a simple login for one id. It stops at once when there is no network connection, then runs
 * the login-type pre-processing and requests a login result and token with the full simple login
 * id and the ticket. On success, with both user and login info present, it applies the id, RSA key
 * and credential processing, then the login-type post-processing, a list refresh and the
 * after-login step.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

/**
 * 접근 : Simple 로그인 Modal Bottom Sheet
 * 설명 : 간편 로그인을 진행하는 코루틴 입니다.
 * @param viewModel NidSimpleLoginModalViewModel: 뷰 모델
 */
internal suspend fun simpleLoginCoroutine(
    viewModel: NidSimpleLoginModalViewModel,
    id: String,
    loginType: LoginType,
    broadcastSender: NidBroadcastSender,
    simpleLoginId: NidSimpleLoginId,
    loginTicket: String,
    requestReason: LoginRequestReasonForStatistics,
    entryPoint: NidLoginEntryPoint,
) {
    if (!viewModel.isNetworkConnected()) return
    viewModel.processBeforeLoginByLoginType.invoke(
        id,
        loginType,
        broadcastSender
    )
    // The request uses simpleLoginId.fullId, not the id parameter; id goes only to the
    // pre-processing, the post-processing and afterLogin.
    val result = viewModel.getLoginResultAndToken.bySimpleLoginToken(simpleLoginId.fullId, loginTicket, requestReason, entryPoint)

    NidLog.d(
        "NidSimpleLoginModalViewModel",
        "result.loginInfo : ${result.loginInfo}"
    )
    NidLog.d(
        "NidSimpleLoginModalViewModel",
        "result.userInfo : ${result.userInfo}"
    )
    NidLog.d(
        "NidSimpleLoginModalViewModel",
        "result.rsaKey : ${result.rsaKey}"
    )
    NidLog.d(
        "NidSimpleLoginModalViewModel",
        "result.oauth : ${result.oauth}"
    )

    // Failure sets the error message and returns, so the steps below do not run.
    if (result.isFailure()) {
        viewModel._errorMessage.value = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR.getValue(NidAppContext.ctx)
        return
    }

    // A result that is not a failure but lacks user or login info returns here without setting any
    // error message.
    val userInfo = result.userInfo ?: return
    val loginInfo = result.loginInfo ?: return

    viewModel.loginProcessAssociatedWithID.invoke(userInfo)
    viewModel.loginProcessAssociatedWithRSAKey.invoke(result.rsaKey)
    // The first parameter keeps its default value.
    viewModel.loginProcessAssociatedWithCredentials.invoke(loginType = loginType, userInfo = userInfo, loginInfo = loginInfo)
    viewModel.processAfterLoginByLoginType.invoke(
        id,
        loginType,
        loginInfo,
        userInfo,
        broadcastSender
    )
    // The id list is refreshed before afterLogin receives the id, login type and login info.
    viewModel.fetchSimpleLoginIdList()
    viewModel.afterLogin(id, loginType, loginInfo)
}

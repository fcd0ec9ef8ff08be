/*
 * Runs the bookkeeping after one login attempt, branching on success or failure and on flags of
 * its LoginType. On success, a simple login stores the confidential id. For SNS logins it also
 * re-checks every account in the account manager through the repository. A failed OAuth attempt
 * can invalidate the token. Finally it may broadcast completion and back up login state.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidUserInfo
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

internal class ProcessAfterLoginByLoginType(
    private val repository: LoginRepository,
) {
    suspend operator fun invoke(
        id: String,
        loginType: LoginType,
        loginInfo: NidLoginInfo,
        info: NidUserInfo,
        broadcastSender: NidBroadcastSender,
    ) {
        // Falls back to the caller's id when the user info carries no effective id.
        val simpleId = info.effectiveId.ifEmpty { id }

        if (loginInfo.isLoginSuccess) {
            if (loginType.isSimpleLogin) {
                info.confidentialId?.let { repository.saveConfidentId(info.effectiveId, it) }
                val accountList = NidAccountManager.getAccountList()
                if (LoginType.SNS_LOGIN == loginType) {
                    // The !! throws if the account manager returns a null list, and an empty list
                    // skips the repository check.
                    if (accountList!!.isNotEmpty()) {
                        val accountString = accountList.joinToString(",")
                        val confidentIdList = repository.checkConfidentId(accountString)
                        // Every account starts as "n". Returned ids found in the map flip to "y",
                        // and ids outside the account list are ignored, so accounts a,b with
                        // returned [b,c] give {a=n, b=y}.
                        val checkedIds = accountList.associateWithTo(mutableMapOf()) { "n" }

                        confidentIdList!!.idList.forEach { id ->
                            if (checkedIds[id] != null) {
                                checkedIds[id] = "y"
                            }
                        }

                        repository.setConfidentIdToAccountManager(checkedIds)
                    }
                }

                // Only the token-based types record the last successful simple id.
                if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                    repository.saveLastSuccessSimpleId(simpleId)
                }
            }
        } else if (loginInfo.isLoginFail) {
            // Invalidation needs both the type flag and an OAUTH_FAULT result code.
            if (loginType.isMakeTokenInvalidWhenAuthFail && LoginResult.LoginResultType.OAUTH_FAULT == loginInfo.code) {
                repository.invalidateToken(simpleId)
            }
        }

        if (loginType.isSaveResult) {
            broadcastSender.messageLoginFinish()
        }

        // Backup runs on every success except BS_TOKEN_LOGIN, after any broadcast above.
        if (loginInfo.isLoginSuccess && loginType != LoginType.BS_TOKEN_LOGIN) {
            NidLoginManager.backup()
        }
    }
}

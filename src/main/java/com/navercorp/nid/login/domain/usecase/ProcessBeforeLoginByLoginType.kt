/*
 * Runs before a login attempt. When the type saves results, it announces the start through the
 * broadcast sender, and for simple logins it records the attempted id.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

internal class ProcessBeforeLoginByLoginType(
    private val repository: LoginRepository,
) {
    operator fun invoke(
        id: String,
        loginType: LoginType,
        broadcastSender: NidBroadcastSender,
    ) {
        if (loginType.isSaveResult) {
            broadcastSender.messageLoginStart(id)
        }

        if (loginType.isSimpleLogin) {
            // The id goes through NaverAccount.getRidOfNaverEmail before saving, and the !! on the
            // next line throws if that returns null.
            val ridCurrentEmail = NaverAccount.getRidOfNaverEmail(id)

            repository.saveLastTrySimpleId(ridCurrentEmail!!)
        }
    }
}

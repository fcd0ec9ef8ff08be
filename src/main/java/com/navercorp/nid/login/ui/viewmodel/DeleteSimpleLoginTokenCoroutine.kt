/*
 * Removes one stored simple-login account. It reads the account's token and token secret, removes
 * the account through the view model, and asks the server to force-delete the token. It then backs
 * up login state and reloads the simple-login ID list.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginManager

class DeleteSimpleLoginTokenCoroutine(
    val userIdentifier: String,
    val viewModel: NidSimpleLoginModalViewModel,
    val serviceName: String,
) {
    suspend fun invoke() {
        // If either the token or the secret is missing, the method returns before anything is
        // removed, backed up or reloaded.
        val token = NidAccountManager.getToken(id = userIdentifier) ?: return
        val tokenSecret = NidAccountManager.getTokenSecret(id = userIdentifier) ?: return
        viewModel.removeAccount.invoke(userIdentifier)
        val result = viewModel.deleteToken.invoke(
            token = token,
            tokenSecret = tokenSecret,
            serviceName = serviceName,
            forceDelete = true,
        )
        // The delete result is only logged, so the backup and list reload run whatever it
        // contains.
        NidLog.d("NidSimpleLoginModalViewModel", "deleteToken : $result")
        NidLoginManager.backup()
        viewModel.fetchSimpleLoginIdList()
    }
}

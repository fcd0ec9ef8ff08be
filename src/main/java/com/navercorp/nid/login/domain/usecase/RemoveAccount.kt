/*
 * Removes the account with the given id by delegating to the repository's suspending
 * removeAccount.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.domain.repository.LoginRepository

internal class RemoveAccount(
    private val repository: LoginRepository,
) {
    suspend operator fun invoke(id: String) {
        repository.removeAccount(id)
    }
}

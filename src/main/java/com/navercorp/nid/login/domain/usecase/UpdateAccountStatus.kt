/*
 * Applies reported id statuses to local accounts. Unavailable ids are removed, then every listed
 * id's confidential flag is pushed to the account manager.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidIdStatus
import com.navercorp.nid.login.domain.vo.NidIdStatusData

internal class UpdateAccountStatus(
    private val repository: LoginRepository,
) {
    suspend operator fun invoke(idStatusData: NidIdStatusData) {
        // Empty status data leaves accounts and flags untouched.
        if (idStatusData.isEmpty) return

        val idStatusList = idStatusData.idStatusList

        idStatusList.filterNot(NidIdStatus::isAvailable).forEach { removableItem ->
            repository.removeAccount(removableItem.id)
        }

        // Flags map to "y" or "n", and ids removed above still appear in this map.
        idStatusList.associateTo(mutableMapOf()) { it.id to (if (it.isConfidentId) "y" else "n") }.let {
            repository.setConfidentIdToAccountManager(it)
        }
    }
}

/*
 * Reads the stored consent flag for an id and idNo pair by delegating to the repository.
 */
package com.navercorp.nid.login.ure.domain.usecase

import com.navercorp.nid.login.ure.domain.repository.NidUreRepository

internal class GetUreConsentStatus (
    private val repository: NidUreRepository
) {
    operator fun invoke(id: String, idNo: String): Boolean {
        return repository.getConsentStatus(id, idNo)
    }
}

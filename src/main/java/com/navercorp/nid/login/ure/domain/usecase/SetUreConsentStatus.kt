/*
 * Stores a consent flag for an id and idNo pair, converting the Boolean to text before handing it
 * to the repository.
 */
package com.navercorp.nid.login.ure.domain.usecase

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.ure.domain.repository.NidUreRepository

internal class SetUreConsentStatus (
    private val repository: NidUreRepository
) {
    companion object {
        const val TAG = "SetUreConsentStatus"
    }

    operator fun invoke(id: String, idNo: String, value: Boolean) {
        NidLog.d(TAG, "called invoke(id, idNo, value)")
        NidLog.d(TAG, "invoke(id, idNo, value) | id : $id")
        NidLog.d(TAG, "invoke(id, idNo, value) | idNo : $idNo")
        NidLog.d(TAG, "invoke(id, idNo, value) | value : $value")

        // The repository accepts a String, so the flag is stored as the text "true" or "false".
        val valueString = value.toString()
        repository.setConsentStatus(id, idNo, valueString)
    }
}

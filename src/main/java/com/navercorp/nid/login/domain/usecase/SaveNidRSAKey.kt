/*
 * Saves an RSA key with its e and n strings to the repository, stamped with the NidTimestamp
 * current at save time.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.utils.NidTimestamp

internal class SaveNidRSAKey(
    private val repository: LoginRepository,
) {
    operator fun invoke(
        key: String,
        e: String,
        n: String,
    ) {
        val cookieTimestamp = NidTimestamp.current()

        repository.saveNidRSAKey(key, e, n, cookieTimestamp)
    }
}

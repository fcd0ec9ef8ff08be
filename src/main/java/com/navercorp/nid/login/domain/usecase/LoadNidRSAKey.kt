/*
 * Returns the stored RSA key only while it is within its time window and its parts are long
 * enough. Otherwise it deletes the stored key and returns an empty NidRSAKey.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidRSAKey
import com.navercorp.nid.utils.NidTimestamp

class LoadNidRSAKey(
    private val loginRepository: LoginRepository
) {
    operator fun invoke(): NidRSAKey {
        val nidRSAKey = loginRepository.loadNidRSAKey()
        val issueTime = loginRepository.getNidRSAKeyIssueTime()
        val currentTime = NidTimestamp.current()

        // The window runs from issueTime − 3600 to issueTime + 604800, both ends exclusive. That
        // is one hour early to seven days late if timestamps are in seconds. key, e and n need
        // more than 1, 4 and 10 characters.
        return if (issueTime - (60 * 60) < currentTime && currentTime < issueTime + (7 * 24 * 60 * 60) &&
            nidRSAKey.key.length > 1 && nidRSAKey.e.length > 4 && nidRSAKey.n.length > 10
        ) {
            nidRSAKey
        } else {
            loginRepository.deleteNidRSAKey()
            NidRSAKey()
        }
    }
}

/*
 * Sends a logout request through the repository with a fixed set of parameters and returns the
 * mapped logout result.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidLogoutResult
import com.navercorp.nid.login.network.repository.putIsNotNullOrEmpty

class GetLogoutResult(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(statistics: LoginRequestReasonForStatistics?): NidLogoutResult {
        // LinkedHashMap keeps insertion order, so the entries go out as svctype, then statistics
        // (added through putIsNotNullOrEmpty), then version.
        val parameters = LinkedHashMap<String, String>()
        parameters["svctype"] = "131072"
        parameters.putIsNotNullOrEmpty("statistics", statistics?.value)
        parameters["version"] = "2.7"
        return loginRepository.logout(parameters)!!
    }
}

/*
 * Holds the same five inputs as LoginApiCall and forwards them unchanged to NidApi.login each time
 * it is invoked.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

internal class LoginApiCallAlt(
    private val api: NidApi,
    private val userId: String,
    private val password: String,
    private val token: String,
    private val entryPoint: NidLoginEntryPoint,
) {
    /**
     * Returns whatever NidApi.login returns; nothing is caught here.
     */
    suspend operator fun invoke() = api.login(
        userId = userId,
        password = password,
        token = token,
        entrypoint = entryPoint.value(),
    )
}

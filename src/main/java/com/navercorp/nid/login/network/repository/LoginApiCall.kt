/*
 * Wraps one NidApi.login call with credentials fixed at construction, so each invoke repeats the
 * same request.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

internal class LoginApiCall(
    private val api: NidApi,
    private val userId: String,
    private val password: String,
    private val token: String,
    private val entryPoint: NidLoginEntryPoint,
) {

    /**
     * The entry point is sent as its value() string.
     */
    suspend operator fun invoke() = api.login(
        userId = userId,
        password = password,
        token = token,
        entrypoint = entryPoint.value(),
    )
}

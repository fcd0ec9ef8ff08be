/*
 * Thin suspending wrapper that passes the login ID, cookie and token to NidApi.checkConfidentId
 * and returns its response as is, with no dispatcher switch or error handling.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import retrofit2.Response

internal class CheckConfidentIdJob(
    private val api: NidApi,
    private val loginId: String,
    private val cookie: String,
    private val token: String
) {
    suspend fun run(): Response<CheckConfidentIdDto>? {
        return api.checkConfidentId(loginId, cookie, token)
    }
}

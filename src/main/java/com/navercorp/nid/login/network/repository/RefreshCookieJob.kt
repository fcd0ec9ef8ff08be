/*
 * Suspending wrapper over NidApi.refreshCookie that passes the identity, session and device values
 * through unchanged.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

internal class RefreshCookieJob(
    private val api: NidApi,
    private val loginId: String,
    private val cookie: String,
    private val fromTime: Long,
    private val toTime: Long,
    private val token: String,
    private val session: String,
    private val deviceId: String
) {
    /**
     * The two Long times are sent as decimal strings, fromTime as start and toTime as expire; for
     * example, fromTime 1000L is sent as "1000".
     */
    suspend fun run(): Response<ResponseBody> {
        return api.refreshCookie(
            loginId,
            cookie,
            token = token,
            session = session,
            deviceId = deviceId,
            start = this.fromTime.toString(),
            expire = this.toTime.toString()
        )
    }
}

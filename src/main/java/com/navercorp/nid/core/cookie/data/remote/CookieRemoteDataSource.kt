/*
 * Asks the LCS API for a cookie by id through handleApi; runCatching swallows any failure and the
 * result is discarded.
 */
package com.navercorp.nid.core.cookie.data.remote

import com.navercorp.nid.base.network.response.handleApi
import com.navercorp.nid.core.cookie.data.remote.api.LcsApi

internal class CookieRemoteDataSource(private val lcsApi: LcsApi) {

    suspend fun fetchCookie(
        id: String,
    ) {
        runCatching {
            handleApi {
                lcsApi.requestCookie(id)
            }
        }
    }
}

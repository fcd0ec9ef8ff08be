/*
 * Forwards its arguments in order to api.loginBySnsToken, with the entry point reduced to value().
 * It returns the raw Retrofit response without checking its status; NidLoginCoroutine runs it on
 * Dispatchers.IO.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import retrofit2.Response

internal suspend fun SnsTokenLoginFetch(
    api: NidApi,
    snsAccessToken: String,
    redirectUrl: String,
    codeChallenge: String,
    nidLoginEntryPoint: NidLoginEntryPoint
): Response<*> {
    return api.loginBySnsToken(
        snsAccessToken,
        redirectUrl,
        codeChallenge,
        nidLoginEntryPoint.value()
    )
}

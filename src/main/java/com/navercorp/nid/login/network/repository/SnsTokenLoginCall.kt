/*
 * Sends the SNS token login request through NidApi, passing nidLoginEntryPoint.value() rather than
 * the entry point itself. It does not switch dispatcher, so the network work runs wherever the
 * caller suspends it.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import retrofit2.Response

internal suspend fun SnsTokenLoginCall(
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

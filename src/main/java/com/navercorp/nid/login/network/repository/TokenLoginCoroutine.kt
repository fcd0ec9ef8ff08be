/*
 * Issues the token login API call with the client credentials and the token, passing the entry
 * point as value(). Callers choose the dispatcher.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

internal suspend fun tokenLoginCoroutine(
    api: NidApi,
    clientId: String,
    clientSecret: String,
    accessToken: String,
    entryPoint: NidLoginEntryPoint,
) = api.getTokenLogin(
    clientId,
    clientSecret,
    accessToken,
    entryPoint.value(),
)

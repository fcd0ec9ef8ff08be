/*
 * Passes the client credentials and session key to nidApi.otnNumber and returns its result
 * unchanged.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi

internal suspend fun otnNumberApiCall(
    nidApi: NidApi,
    clientId: String,
    clientSecretForApi: String,
    sessionKey: String,
) = nidApi.otnNumber(
    clientId,
    clientSecretForApi,
    sessionKey
)

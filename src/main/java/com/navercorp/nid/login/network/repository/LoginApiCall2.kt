/*
 * Sends the login call through NidApi, converting the entry point with value(), and returns
 * whatever nidApi.login returns.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

suspend fun loginApiCall2(
    nidApi: NidApi,
    clientId: String,
    clientSecretForApi: String,
    nonce: String,
    loginType: NidLoginEntryPoint,
) = nidApi.login(clientId, clientSecretForApi, nonce, loginType.value())

/*
 * Packages a credential verification for one service type into a suspend lambda, capturing the
 * body now and sending the request only when invoked.
 */
package com.navercorp.nid.login.passkey.data.remote

import com.navercorp.nid.login.passkey.data.remote.dto.VerifyCredentialResultResponse
import okhttp3.RequestBody
import retrofit2.Response

internal fun NidPasskeyRemoteDataSource.verifyCredentialBodyLambda(
    svcType: String,
    body: RequestBody,
): suspend () -> Response<VerifyCredentialResultResponse> =
    { api.verifyCredential(svcType = svcType, body = body) }

/*
 * Captures mode, token and body in a suspend lambda for the mode-based verification overload,
 * whose response type differs from the service-type variant; nothing runs until invoked.
 */
package com.navercorp.nid.login.passkey.data.remote

import com.navercorp.nid.login.passkey.data.remote.dto.VerifyCredentialResultFromWebResponse
import okhttp3.RequestBody
import retrofit2.Response

internal fun NidPasskeyRemoteDataSource.verifyCredentialTokenLambda(
    mode: String,
    tokenHelp: String,
    body: RequestBody,
): suspend () -> Response<VerifyCredentialResultFromWebResponse> =
    { api.verifyCredential(mode = mode, tokenHelp = tokenHelp, body = body) }

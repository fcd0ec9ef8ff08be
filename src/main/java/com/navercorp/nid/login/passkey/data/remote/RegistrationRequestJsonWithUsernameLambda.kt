/*
 * Captures mode, token and username in a suspend lambda that, when invoked, requests registration
 * options through the query-parameter overload instead of the argument-free one.
 */
package com.navercorp.nid.login.passkey.data.remote

import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse
import retrofit2.Response

internal fun NidPasskeyRemoteDataSource.registrationRequestJsonWithUsernameLambda(
    mode: String,
    tokenHelp: String,
    username: String,
): suspend () -> Response<RegistrationRequestJsonResponse> =
    { api.fetchRegistrationRequestJson(mode = mode, tokenHelp = tokenHelp, username = username) }

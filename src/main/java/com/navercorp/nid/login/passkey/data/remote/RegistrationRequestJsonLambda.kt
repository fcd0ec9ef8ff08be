/*
 * Defers the argument-free registration-options request into a suspend lambda, so each invocation
 * makes a new call.
 */
package com.navercorp.nid.login.passkey.data.remote

import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse
import retrofit2.Response

internal fun NidPasskeyRemoteDataSource.registrationRequestJsonLambda(): suspend () -> Response<RegistrationRequestJsonResponse> =
    { api.fetchRegistrationRequestJson() }

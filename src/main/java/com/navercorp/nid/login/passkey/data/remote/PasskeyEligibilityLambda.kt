/*
 * Wraps the eligibility request in a suspend lambda that captures the action and sends the call
 * only when invoked.
 */
package com.navercorp.nid.login.passkey.data.remote

import com.navercorp.nid.login.passkey.data.remote.dto.PasskeyEligibilityResponse
import retrofit2.Response

internal fun NidPasskeyRemoteDataSource.passkeyEligibilityLambda(action: String): suspend () -> Response<PasskeyEligibilityResponse> =
    { api.getPasskeyEligibility(action = action) }

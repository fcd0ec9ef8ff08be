/*
 * Turns passkey server calls into domain values: each method forwards its arguments to PasskeyApi,
 * runs the call inside handleApi, then passes the result to one PasskeyMapper function. There are
 * two sets of overloads, one taking svcType or lang and one taking mode and tokenHelp. For
 * authentication and verification, the mode/tokenHelp set uses the FromWeb mapper variants. The
 * class holds no state other than the api reference.
 */
package com.navercorp.nid.login.passkey.data.remote

import com.navercorp.nid.base.network.response.handleApi
import com.navercorp.nid.login.passkey.data.mapper.PasskeyMapper
import com.navercorp.nid.login.passkey.data.remote.api.PasskeyApi
import com.navercorp.nid.login.passkey.domain.datasource.PasskeyRemoteDataSource
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.EnrollPasskeyResult
import com.navercorp.nid.login.passkey.domain.vo.PasskeyEligibility
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult

import okhttp3.RequestBody

internal class NidPasskeyRemoteDataSource(
    internal val api: PasskeyApi,
) : PasskeyRemoteDataSource {

    override suspend fun fetchAuthenticationRequestJson(
        svcType: String,
        username: String?,
        clicked: Boolean?,
    ): AuthenticationRequestJson {
        // The mapper in the following let receives whatever handleApi returns, so its input type
        // must match that result.
        return handleApi {
            // A null username or clicked is forwarded unchanged, so the api decides whether to
            // omit it.
            api.fetchAuthenticationRequestJson(
                svcType = svcType,
                username = username,
                clicked = clicked,
            )
        }.let { PasskeyMapper.toAuthenticationRequestJson(it) }
    }

    /**
     * The overload with no parameters and the mode/tokenHelp/username overload below use the same
     * registration mapper.
     */
    override suspend fun fetchRegistrationRequestJson(): RegistrationRequestJson {
        return handleApi { api.fetchRegistrationRequestJson() }
            .let { PasskeyMapper.toRegistrationRequestJson(it) }
    }

    override suspend fun verifyCredential(
        svcType: String,
        body: RequestBody,
    ): VerifyCredentialResult {
        // The caller builds the RequestBody, and it is passed through unchanged.
        return handleApi { api.verifyCredential(svcType = svcType, body = body) }
            .let { PasskeyMapper.toVerifyCredentialResult(it) }
    }

    override suspend fun enrollPasskeyCredentials(
        lang: String,
        body: RequestBody,
    ): EnrollPasskeyResult {
        return handleApi { api.enrollPasskeyCredentials(lang = lang, body = body) }
            .let { PasskeyMapper.toEnrollPasskeyResult(it) }
    }

    /**
     * Uses the same mapper as the lang overload, so both return an identical EnrollPasskeyResult
     * shape.
     */
    override suspend fun enrollPasskeyCredentials(
        mode: String,
        tokenHelp: String,
        body: RequestBody,
    ): EnrollPasskeyResult {
        return handleApi {
            api.enrollPasskeyCredentials(
                mode = mode,
                tokenHelp = tokenHelp,
                body = body,
            )
        }.let { PasskeyMapper.toEnrollPasskeyResult(it) }
    }

    override suspend fun fetchRegistrationRequestJson(
        mode: String,
        tokenHelp: String,
        username: String,
    ): RegistrationRequestJson {
        return handleApi {
            api.fetchRegistrationRequestJson(mode = mode, tokenHelp = tokenHelp, username = username)
        }.let { PasskeyMapper.toRegistrationRequestJson(it) }
    }

    override suspend fun fetchAuthenticationRequestJson(
        mode: String,
        tokenHelp: String,
    ): AuthenticationRequestJson {
        return handleApi {
            // Maps with the FromWeb variant, not the mapper used by the svcType overload; both
            // return AuthenticationRequestJson, so the compiler will not flag a swap.
            api.fetchAuthenticationRequestJson(mode = mode, tokenHelp = tokenHelp)
        }.let { PasskeyMapper.toAuthenticationRequestJsonFromWeb(it) }
    }

    override suspend fun verifyCredential(
        mode: String,
        tokenHelp: String,
        body: RequestBody,
    ): VerifyCredentialResult {
        // Also uses a FromWeb mapper, which pairs with the mode/tokenHelp authentication flow
        // above.
        return handleApi { api.verifyCredential(mode = mode, tokenHelp = tokenHelp, body = body) }
            .let { PasskeyMapper.toVerifyCredentialResultFromWeb(it) }
    }

    override suspend fun getPasskeyEligibility(action: String): PasskeyEligibility {
        return handleApi { api.getPasskeyEligibility(action = action) }
            .let { PasskeyMapper.toPasskeyEligibility(it) }
    }
}

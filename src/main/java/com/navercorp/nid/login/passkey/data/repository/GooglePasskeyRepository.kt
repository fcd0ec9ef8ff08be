/*
 * Puts a local passkey source (platform credential calls and a stored success flag) and a remote
 * source (server request JSON, enrollment and verification) behind PasskeyRepository. Each call is
 * wrapped in runCatching. Registration paths turn a failure into PASSKEY_CREATION_FAILED and
 * authentication paths into PASSKEY_AUTHENTICATION_FAILED, so callers catch a single
 * PasskeyException type. The two platform credential calls also report cancellation and DOM errors
 * as CANCELLATION. Eligibility and the success record return defaults instead of throwing, and the
 * class keeps no state beyond its two sources.
 */
package com.navercorp.nid.login.passkey.data.repository

import android.content.Context
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialOption
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import com.navercorp.nid.login.passkey.domain.datasource.PasskeyLocalDataSource
import com.navercorp.nid.login.passkey.domain.datasource.PasskeyRemoteDataSource
import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType.CANCELLATION
import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType.PASSKEY_AUTHENTICATION_FAILED
import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType.PASSKEY_CREATION_FAILED
import com.navercorp.nid.login.passkey.domain.exception.PasskeyException
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.EnrollPasskeyResult
import com.navercorp.nid.login.passkey.domain.vo.PasskeyEligibility
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import okhttp3.RequestBody

internal class GooglePasskeyRepository(
    private val local: PasskeyLocalDataSource,
    private val remote: PasskeyRemoteDataSource,
) : PasskeyRepository {
    /**
     * A failure here is never raised to the caller. Any exception yields an eligibility with
     * isPasskeyNudgeTarget false, so a server error looks the same as a user who is not a nudge
     * target.
     */
    override suspend fun getPasskeyEligibility(username: String): PasskeyEligibility {
        return runCatching {
            remote.getPasskeyEligibility(username)
        }.getOrElse {
            PasskeyEligibility(isPasskeyNudgeTarget = false)
        }
    }

    /**
     * This overload passes the nullable requestId and isConditionalMediation through unchanged.
     * The caught exception is not passed to PasskeyException.from, so the caller sees only the
     * error type and not the cause.
     */
    override suspend fun fetchAuthenticationRequestJson(
        username: String,
        requestId: String?,
        isConditionalMediation: Boolean?,
    ): AuthenticationRequestJson {
        return runCatching {
            remote.fetchAuthenticationRequestJson(username, requestId, isConditionalMediation)
        }.getOrElse { throw PasskeyException.from(PASSKEY_AUTHENTICATION_FAILED) }
    }

    /**
     * This overload takes a non-null requestId and omits the conditional mediation flag. Its
     * failure mapping matches the overload above.
     */
    override suspend fun fetchAuthenticationRequestJson(
        username: String,
        requestId: String,
    ): AuthenticationRequestJson {
        return runCatching {
            remote.fetchAuthenticationRequestJson(
                username,
                requestId,
            )
        }.getOrElse { throw PasskeyException.from(PASSKEY_AUTHENTICATION_FAILED) }
    }

    /**
     * This call does not suspend and builds the option locally from requestJson and an optional
     * clientDataHash. Because it sits on the sign-in side, a failure is reported as an
     * authentication failure and not as a creation failure.
     */
    override fun getPublicKeyCredentialOptions(
        requestJson: String,
        clientDataHash: ByteArray?,
    ): CredentialOption {
        return runCatching {
            local.getPublicKeyCredentialOptions(requestJson, clientDataHash)
        }.getOrElse { throw PasskeyException.from(PASSKEY_AUTHENTICATION_FAILED) }
    }

    /**
     * This overload takes no arguments and carries no user or request identifiers. Any failure
     * becomes PASSKEY_CREATION_FAILED.
     */
    override suspend fun fetchRegistrationRequestJson(): RegistrationRequestJson {
        return runCatching {
            remote.fetchRegistrationRequestJson()
        }.getOrElse { throw PasskeyException.from(PASSKEY_CREATION_FAILED) }
    }

    override suspend fun fetchRegistrationRequestJson(
        username: String,
        requestId: String,
        alias: String,
    ): RegistrationRequestJson {
        return runCatching {
            remote.fetchRegistrationRequestJson(
                username,
                requestId,
                alias,
            )
        }.getOrElse { throw PasskeyException.from(PASSKEY_CREATION_FAILED) }
    }

    /**
     * This call does not suspend and turns the server's registration JSON into a platform create
     * request. A malformed JSON string, or any other error, surfaces as PASSKEY_CREATION_FAILED.
     */
    override fun getPublicKeyCredentialRequest(
        requestJson: String,
    ): CreatePublicKeyCredentialRequest {
        return runCatching {
            local.getPublicKeyCredentialRequest(requestJson)
        }.getOrElse { throw PasskeyException.from(PASSKEY_CREATION_FAILED) }
    }

    /**
     * Unlike the remote calls, this method inspects the caught exception to tell a user
     * cancellation apart from a real failure.
     */
    override suspend fun createPasskeyCredential(
        context: Context,
        request: CreatePublicKeyCredentialRequest,
    ): CreatePublicKeyCredentialResponse {
        return runCatching {
            local.createPasskeyCredential(
                context,
                request,
            )
        }.getOrElse { e ->
            when(e) {
                is CreateCredentialCancellationException,
                is CreatePublicKeyCredentialDomException -> {
                    // Both a CreateCredentialCancellationException and a
                    // CreatePublicKeyCredentialDomException are treated as cancellation, so a DOM
                    // error is reported to the caller the same way as the user dismissing the
                    // prompt.
                    throw PasskeyException.from(CANCELLATION)
                }
                else -> {
                    // Every other exception, including any platform error type not listed above,
                    // becomes a creation failure.
                    throw PasskeyException.from(PASSKEY_CREATION_FAILED)
                }
            }
        }
    }

    /**
     * This overload omits requestId. Whether the server accepts the body or fails, any exception
     * maps to PASSKEY_CREATION_FAILED.
     */
    override suspend fun enrollPasskeyCredentials(
        username: String,
        body: RequestBody,
    ): EnrollPasskeyResult {
        return runCatching {
            remote.enrollPasskeyCredentials(
                username,
                body,
            )
        }.getOrElse { throw PasskeyException.from(PASSKEY_CREATION_FAILED) }
    }

    override suspend fun enrollPasskeyCredentials(
        username: String,
        requestId: String,
        body: RequestBody,
    ): EnrollPasskeyResult {
        return runCatching {
            remote.enrollPasskeyCredentials(
                username,
                requestId,
                body,
            )
        }.getOrElse { throw PasskeyException.from(PASSKEY_CREATION_FAILED) }
    }

    /**
     * This method mirrors createPasskeyCredential for sign-in and uses the Get exception types
     * instead of the Create ones.
     */
    override suspend fun getPasskeyCredential(
        context: Context,
        request: GetCredentialRequest,
    ): GetCredentialResponse {
        return runCatching {
            local.getPasskeyCredential(
                context,
                request,
            )
        }.getOrElse { e ->
            when(e) {
                is GetCredentialCancellationException,
                is GetPublicKeyCredentialDomException -> {
                    // A GetPublicKeyCredentialDomException is reported as CANCELLATION just like
                    // an explicit cancel, so callers cannot tell these two outcomes apart.
                    throw PasskeyException.from(CANCELLATION)
                }
                else -> {
                    throw PasskeyException.from(PASSKEY_AUTHENTICATION_FAILED)
                }
            }
        }
    }

    /**
     * Both verifyCredential overloads forward the body unchanged. Any error maps to
     * PASSKEY_AUTHENTICATION_FAILED.
     */
    override suspend fun verifyCredential(
        username: String,
        body: RequestBody,
    ): VerifyCredentialResult {
        return runCatching {
            remote.verifyCredential(
                username,
                body,
            )
        }.getOrElse { throw PasskeyException.from(PASSKEY_AUTHENTICATION_FAILED) }
    }

    override suspend fun verifyCredential(
        username: String,
        requestId: String,
        body: RequestBody,
    ): VerifyCredentialResult {
        return runCatching {
            remote.verifyCredential(
                username,
                requestId,
                body,
            )
        }.getOrElse { throw PasskeyException.from(PASSKEY_AUTHENTICATION_FAILED) }
    }

    /**
     * A read that throws returns false, which is the same value as having no recorded success.
     */
    override fun fetchPasskeySuccessRecord(): Boolean {
        return runCatching {
            local.fetchPasskeySuccessRecord()
        }.getOrElse { false }
    }

    /**
     * The runCatching result is discarded, so a failed write is dropped silently and the caller
     * cannot tell whether the flag was stored.
     */
    override fun setPasskeySuccessRecord(value: Boolean) {
        runCatching {
            local.setPasskeySuccessRecord(value)
        }
    }
}

/*
 * Converts the outcomes of passkey API calls into domain value objects that hold no nulls. Each
 * function branches on whether the NidApiResult is a Success. On success, every nullable DTO field
 * is unwrapped with a fixed default: empty string, false, 0, -1L for timeouts and algorithm ids,
 * or an empty list. Any other outcome builds a fully defaulted object instead. The functions share
 * no state, can be called in any order, and turn a failed call into a default value rather than an
 * error, so the app and web variants differ mainly in which status fields they keep.
 */
package com.navercorp.nid.login.passkey.data.mapper

import com.navercorp.nid.base.network.response.NidApiResult
import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationRequestJsonFromWebResponse
import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationRequestJsonResponse
import com.navercorp.nid.login.passkey.data.remote.dto.EnrollPasskeyResultResponse
import com.navercorp.nid.login.passkey.data.remote.dto.PasskeyEligibilityResponse
import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse
import com.navercorp.nid.login.passkey.data.remote.dto.VerifyCredentialResultFromWebResponse
import com.navercorp.nid.login.passkey.data.remote.dto.VerifyCredentialResultResponse
import com.navercorp.nid.login.passkey.domain.vo.AppId
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationExtensionsClientInputs
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationExtensionsLargeBlobInputs
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.EnrollPasskeyResult
import com.navercorp.nid.login.passkey.domain.vo.NidAuthenticatorSelectionCriteria
import com.navercorp.nid.login.passkey.domain.vo.NidPublicKeyCredentialCreationOptions
import com.navercorp.nid.login.passkey.domain.vo.NidPublicKeyCredentialDescriptor
import com.navercorp.nid.login.passkey.domain.vo.NidPublicKeyCredentialParameters
import com.navercorp.nid.login.passkey.domain.vo.NidPublicKeyCredentialRequestOptions
import com.navercorp.nid.login.passkey.domain.vo.NidPublicKeyCredentialRpEntity
import com.navercorp.nid.login.passkey.domain.vo.NidPublicKeyCredentialUserEntity
import com.navercorp.nid.login.passkey.domain.vo.PasskeyEligibility
import com.navercorp.nid.login.passkey.domain.vo.PasskeyStatus
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult

/**
 * Response DTO → Domain VO 변환.
 *
 * 각 메서드는 NidApiResult 를 받아 domain VO 를 반환한다.
 * 서버 응답의 status 문자열은 PasskeyStatus enum 으로 파싱(from())하며,
 * Web 경로는 PasskeyStatus.NONE 을 사용하고 status 문자열을 그대로 전달한다.
 */
object PasskeyMapper {

    /**
     * Yields false both when the call did not succeed and when the response omits the flag, so a
     * failed lookup is treated the same as a user who is not a nudge target.
     */
    fun toPasskeyEligibility(apiResult: NidApiResult<PasskeyEligibilityResponse>): PasskeyEligibility =
        when (apiResult) {
            is NidApiResult.Success -> PasskeyEligibility(
                isPasskeyNudgeTarget = apiResult.data.isPasskeyNudgeTarget ?: false,
            )
            else -> PasskeyEligibility(isPasskeyNudgeTarget = false)
        }

    /**
     * Copies all five response fields with defaults; a failed call yields success = false,
     * resultCode = 0 and empty strings, exactly what a successful response with every field
     * missing produces, so callers cannot tell those two cases apart.
     */
    fun toEnrollPasskeyResult(apiResult: NidApiResult<EnrollPasskeyResultResponse>): EnrollPasskeyResult =
        when (apiResult) {
            is NidApiResult.Success -> EnrollPasskeyResult(
                result = apiResult.data.result ?: "",
                status = apiResult.data.status ?: "",
                success = apiResult.data.success ?: false,
                resultCode = apiResult.data.resultCode ?: 0,
                resultMessage = apiResult.data.resultMessage ?: "",
            )
            else -> EnrollPasskeyResult(
                result = "",
                status = "",
                success = false,
                resultCode = 0,
                resultMessage = "",
            )
        }

    /**
     * Only result, the parsed status and success are taken from the response; the third, fifth and
     * sixth arguments, which toVerifyCredentialResultFromWeb fills with the raw status, resultCode
     * and resultMessage, are fixed to "", 0 and "" here. Arguments are positional, so reordering
     * same-typed constructor parameters would shift these values without a compile error.
     */
    fun toVerifyCredentialResult(apiResult: NidApiResult<VerifyCredentialResultResponse>): VerifyCredentialResult =
        when (apiResult) {
            is NidApiResult.Success -> VerifyCredentialResult(
                apiResult.data.result ?: "",
                PasskeyStatus.from(apiResult.data.status),
                "",
                apiResult.data.success ?: false,
                0,
                "",
            )
            else -> VerifyCredentialResult(
                "",
                PasskeyStatus.NONE,
                "",
                false,
                0,
                "",
            )
        }

    /**
     * Builds the creation options used for registration from the nested result object. Every level
     * may be null and each missing leaf gets its own default, so a response with result = null
     * still produces a complete object: empty rp, user and challenge, timeout -1, empty lists, and
     * extensions whose credProps, uvm and read are all false.
     */
    fun toRegistrationRequestJson(apiResult: NidApiResult<RegistrationRequestJsonResponse>): RegistrationRequestJson =
        when (apiResult) {
            is NidApiResult.Success -> {
                // Captured once so the safe-call chains below start from the same possibly-null
                // options; if result or its options are null, every read through it falls back to
                // its default.
                val creationOptions = apiResult.data.result?.publicKeyCredentialCreationOptions
                val request = NidPublicKeyCredentialCreationOptions(
                    rp = NidPublicKeyCredentialRpEntity(
                        name = creationOptions?.rp?.name ?: "",
                        id = creationOptions?.rp?.id ?: "",
                    ),
                    user = NidPublicKeyCredentialUserEntity(
                        name = creationOptions?.user?.name ?: "",
                        id = creationOptions?.user?.id ?: "",
                        displayName = creationOptions?.user?.displayName ?: "",
                    ),
                    challenge = apiResult.data.result?.publicKeyCredentialCreationOptions?.challenge ?: "",
                    pubKeyCredParams = creationOptions?.pubKeyCredParams?.map {
                        // Each algorithm entry is mapped one-to-one and never dropped; for example
                        // an entry with type "public-key" and alg null becomes type "public-key",
                        // alg -1, and a missing type becomes "".
                        NidPublicKeyCredentialParameters(
                            type = it.type ?: "",
                            alg = it.alg ?: -1L,
                        )
                    } ?: emptyList(),
                    timeout = apiResult.data.result?.publicKeyCredentialCreationOptions?.timeout ?: -1L,
                    excludeCredentials = creationOptions?.excludeCredentials?.map {
                        // Excluded credentials keep their order and count; a null type or id
                        // becomes "" and null transports an empty list, so an entry carrying only
                        // an id still appears.
                        NidPublicKeyCredentialDescriptor(
                            type = it.type ?: "",
                            id = it.id ?: "",
                            transports = it.transports ?: emptyList(),
                        )
                    } ?: emptyList(),
                    // 인증기 부착 방식은 항상 "platform" 으로 고정한다.
                    authenticatorSelection = NidAuthenticatorSelectionCriteria(
                        "platform",
                        creationOptions?.authenticatorSelection?.residentKey ?: "",
                        creationOptions?.authenticatorSelection?.requireResidentKey ?: false,
                        creationOptions?.authenticatorSelection?.userVerification ?: "",
                    ),
                    hints = creationOptions?.hints ?: emptyList(),
                    attestation = creationOptions?.attestation ?: "",
                    attestationFormats = creationOptions?.attestationFormats ?: emptyList(),
                    extensions = AuthenticationExtensionsClientInputs(
                        credProps = creationOptions?.extensions?.credProps ?: false,
                        appId = AppId(id = creationOptions?.extensions?.appId?.id ?: ""),
                        largeBlob = AuthenticationExtensionsLargeBlobInputs(
                            support = creationOptions?.extensions?.largeBlob?.support ?: "",
                            read = creationOptions?.extensions?.largeBlob?.read ?: false,
                            write = creationOptions?.extensions?.largeBlob?.write ?: "",
                        ),
                        uvm = creationOptions?.extensions?.uvm ?: false,
                    ),
                )
                // The creation options are stored under the field named
                // publicKeyCredentialRequestOptions, and status stays a raw string rather than a
                // PasskeyStatus. The non-success branch below lists Failure and Exception
                // explicitly with no else, so a new NidApiResult subtype must be handled here
                // before this compiles.
                RegistrationRequestJson(
                    status = apiResult.data.status ?: "",
                    success = apiResult.data.success ?: false,
                    resultCode = apiResult.data.resultCode ?: 0,
                    resultMessage = apiResult.data.resultMessage ?: "",
                    username = apiResult.data.result?.username ?: "",
                    requestId = apiResult.data.result?.requestId ?: "",
                    publicKeyCredentialRequestOptions = request,
                )
            }
            is NidApiResult.Failure, is NidApiResult.Exception -> RegistrationRequestJson(
                status = "",
                success = false,
                resultCode = 0,
                resultMessage = "",
                username = "",
                requestId = "",
                publicKeyCredentialRequestOptions = NidPublicKeyCredentialCreationOptions.empty(),
            )
        }

    /**
     * Builds the request options the same way as toAuthenticationRequestJsonFromWeb, but keeps a
     * parsed PasskeyStatus and leaves the second, fourth and fifth arguments, which the web
     * variant fills with the raw status, resultCode and resultMessage, as "", 0 and "".
     */
    fun toAuthenticationRequestJson(apiResult: NidApiResult<AuthenticationRequestJsonResponse>): AuthenticationRequestJson =
        when (apiResult) {
            is NidApiResult.Success -> {
                // Read once; when result or its options are null, the request below is still built
                // field by field with defaults (challenge "", timeout -1, rpId "", no allowed
                // credentials), whereas NidPublicKeyCredentialRequestOptions.empty() is used only
                // for a failed call.
                val options = apiResult.data.result?.publicKeyCredentialRequestOptions
                val request = NidPublicKeyCredentialRequestOptions(
                    challenge = options?.challenge ?: "",
                    timeout = options?.timeout ?: -1L,
                    rpId = options?.rpId ?: "",
                    allowCredentials = options?.allowCredentials?.map {
                        // Allowed credentials are mapped in order with the same defaults as
                        // excludeCredentials during registration: "" for a null type or id, an
                        // empty list for null transports.
                        NidPublicKeyCredentialDescriptor(
                            type = it.type ?: "",
                            id = it.id ?: "",
                            transports = it.transports ?: emptyList(),
                        )
                    } ?: emptyList(),
                    userVerification = options?.userVerification ?: "",
                    extensions = AuthenticationExtensionsClientInputs(
                        credProps = options?.extensions?.credProps ?: false,
                        appId = AppId(id = options?.extensions?.appId?.id ?: ""),
                        largeBlob = AuthenticationExtensionsLargeBlobInputs(
                            support = options?.extensions?.largeBlob?.support ?: "",
                            read = options?.extensions?.largeBlob?.read ?: false,
                            write = options?.extensions?.largeBlob?.write ?: "",
                        ),
                        uvm = options?.extensions?.uvm ?: false,
                    ),
                )
                // Arguments are positional: the status enum comes first, username and requestId
                // are read from result, and the options built above come last. The status is
                // passed to PasskeyStatus.from even when null, so that function decides how a
                // missing status maps.
                AuthenticationRequestJson(
                    PasskeyStatus.from(apiResult.data.status),
                    "",
                    apiResult.data.success ?: false,
                    0,
                    "",
                    apiResult.data.result?.username ?: "",
                    apiResult.data.result?.requestId ?: "",
                    request,
                )
            }
            else -> AuthenticationRequestJson(
                PasskeyStatus.NONE,
                "",
                false,
                0,
                "",
                "",
                "",
                NidPublicKeyCredentialRequestOptions.empty(),
            )
        }

    /**
     * Beyond the KDoc's note on status, this variant also copies resultCode and resultMessage from
     * the response with defaults 0 and "", which the app variant leaves blank.
     */
    fun toAuthenticationRequestJsonFromWeb(apiResult: NidApiResult<AuthenticationRequestJsonFromWebResponse>): AuthenticationRequestJson =
        when (apiResult) {
            is NidApiResult.Success -> {
                val requestOptions = apiResult.data.result?.publicKeyCredentialRequestOptions
                // These request-option defaults are a separate copy of the builder in
                // toAuthenticationRequestJson, not shared code, so a change to either must be
                // repeated in the other to keep both paths alike.
                val request = NidPublicKeyCredentialRequestOptions(
                    challenge = requestOptions?.challenge ?: "",
                    timeout = requestOptions?.timeout ?: -1L,
                    rpId = requestOptions?.rpId ?: "",
                    allowCredentials = requestOptions?.allowCredentials?.map {
                        // A null allowCredentials list becomes an empty list, not a list with one
                        // defaulted entry; only entries actually present are mapped.
                        NidPublicKeyCredentialDescriptor(
                            type = it.type ?: "",
                            id = it.id ?: "",
                            transports = it.transports ?: emptyList(),
                        )
                    } ?: emptyList(),
                    userVerification = requestOptions?.userVerification ?: "",
                    extensions = AuthenticationExtensionsClientInputs(
                        credProps = requestOptions?.extensions?.credProps ?: false,
                        appId = AppId(id = requestOptions?.extensions?.appId?.id ?: ""),
                        largeBlob = AuthenticationExtensionsLargeBlobInputs(
                            support = requestOptions?.extensions?.largeBlob?.support ?: "",
                            read = requestOptions?.extensions?.largeBlob?.read ?: false,
                            write = requestOptions?.extensions?.largeBlob?.write ?: "",
                        ),
                        uvm = requestOptions?.extensions?.uvm ?: false,
                    ),
                )
                // Argument order matches toAuthenticationRequestJson: status enum, raw status,
                // success, resultCode, resultMessage, username, requestId, options.
                AuthenticationRequestJson(
                    PasskeyStatus.NONE,
                    apiResult.data.status ?: "",
                    apiResult.data.success ?: false,
                    apiResult.data.resultCode ?: 0,
                    apiResult.data.resultMessage ?: "",
                    apiResult.data.result?.username ?: "",
                    apiResult.data.result?.requestId ?: "",
                    request,
                )
            }
            else -> AuthenticationRequestJson(
                PasskeyStatus.NONE,
                "",
                false,
                0,
                "",
                "",
                "",
                NidPublicKeyCredentialRequestOptions.empty(),
            )
        }

    /**
     * Unlike toVerifyCredentialResult, fills every argument except the status enum from the
     * response; on failure it returns the same all-default object as that mapper, so the two paths
     * look identical after a failed call.
     */
    fun toVerifyCredentialResultFromWeb(apiResult: NidApiResult<VerifyCredentialResultFromWebResponse>): VerifyCredentialResult =
        when (apiResult) {
            is NidApiResult.Success -> VerifyCredentialResult(
                apiResult.data.result ?: "",
                PasskeyStatus.NONE,
                apiResult.data.status ?: "",
                apiResult.data.success ?: false,
                apiResult.data.resultCode ?: 0,
                apiResult.data.resultMessage ?: "",
            )
            else -> VerifyCredentialResult(
                "",
                PasskeyStatus.NONE,
                "",
                false,
                0,
                "",
            )
        }
}

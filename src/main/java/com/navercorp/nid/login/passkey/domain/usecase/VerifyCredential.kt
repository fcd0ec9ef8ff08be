/*
 * Verifies a passkey assertion from the Credential Manager by sending it to the server through
 * PasskeyRepository, in an SDK flow and a web flow. Both methods log the request and credential,
 * take the authentication response JSON from a PublicKeyCredential, and put it with username,
 * inputId and the request's requestId into a JSON body. They then log the repository result.
 * fromSdk sends a fixed service type and accepts only a successful result with passkey status
 * NONE, while fromWeb sends a session key and rejects only an expired session, each failing with
 * PasskeyException.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import androidx.credentials.GetCredentialResponse
import androidx.credentials.PublicKeyCredential
import com.navercorp.nid.core.ext.toRequestBody
import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType
import com.navercorp.nid.login.passkey.domain.exception.PasskeyException
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.PasskeyStatus
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.nelo.NidNelo
import org.json.JSONObject

/**
 *
 *  패스키 인증 결과 검증하는 유즈케이스
 *
 * */
class VerifyCredential(
    private val repository: PasskeyRepository,
) {
    companion object {}

    suspend fun fromSdk(
        username: String? = null,
        inputId: String? = null,
        json: AuthenticationRequestJson,
        response: GetCredentialResponse,
    ): VerifyCredentialResult {
        // Only the key set of the credential data is logged, not its values.
        NidNelo.info(
            "VerifyCredential",
            """
            fromSdk()
            authenticationRequestJson.success: ${json.success}
            authenticationRequestJson.status: ${json.status}
            authenticationRequestJson.requestJson: ${json.requestJson}
            credentialResponse.credential.type: ${response.credential.type}
            credentialResponse.credential.data.keys: ${response.credential.data.keySet()}
        """.trimIndent()
        )
        val requestId = json.requestId
        // The server expects the authenticator's response as a nested JSON object, so the
        // PublicKeyCredential's response string is parsed rather than sent as text.
        val credential = if (response.credential is PublicKeyCredential) {
            JSONObject((response.credential as PublicKeyCredential).authenticationResponseJson)
        } else {
            JSONObject("")
        }
        val params = JSONObject()
        // A null username or inputId leaves that key out of the body, since JSONObject.put with a
        // null value removes the mapping.
        params.put("username", username)
        params.put("inputId", inputId)
        params.put("requestId", requestId)
        params.put("credential", credential)
        // The same service type string is sent twice, once here in the body as svctype and once as
        // the repository call's first argument.
        params.put("svctype", "131072")

        val verifyCredentialSdkRequest = params.toRequestBody()

        val verifyCredentialResult = repository.verifyCredential(
            "131072",
            verifyCredentialSdkRequest
        )
        NidNelo.info(
            "VerifyCredential",
            """
            fromSdk()
            verifyCredentialResult: $verifyCredentialResult
        """.trimIndent()
        )

        // A result fails if its passkey status is anything but NONE, even when isSuccess is true,
        // so it is returned only when both checks pass.
        if (verifyCredentialResult.passkeyStatus != PasskeyStatus.NONE) {
            throw PasskeyException.from(PasskeyErrorType.PASSKEY_AUTHENTICATION_FAILED)
        }

        if (!verifyCredentialResult.isSuccess) {
            throw PasskeyException.from(PasskeyErrorType.PASSKEY_AUTHENTICATION_FAILED)
        }

        return verifyCredentialResult
    }

    suspend fun fromWeb(
        sessionKey: String,
        username: String? = null,
        inputId: String? = null,
        json: AuthenticationRequestJson,
        response: GetCredentialResponse,
    ): VerifyCredentialResult {
        NidNelo.info(
            "VerifyCredential",
            """
            fromWeb()
            sessionKey : $sessionKey
            authenticationRequestJson.success: ${json.success}
            authenticationRequestJson.status: ${json.status}
            authenticationRequestJson.requestJson: ${json.requestJson}
            credentialResponse.credential.type: ${response.credential.type}
            credentialResponse.credential.data.keys: ${response.credential.data.keySet()}
        """.trimIndent()
        )
        val requestId = json.requestId
        val credential = if (response.credential is PublicKeyCredential) {
            JSONObject((response.credential as PublicKeyCredential).authenticationResponseJson)
        } else {
            JSONObject("")
        }
        val params = JSONObject()
        params.put("username", username)
        params.put("inputId", inputId)
        params.put("requestId", requestId)
        params.put("credential", credential)

        val verifyCredentialRequest = params.toRequestBody()

        // This overload takes an action name and the session key in place of the service type, and
        // the body carries no svctype.
        val verifyCredentialResult = repository.verifyCredential(
            "sendAuthenticationResult",
            sessionKey,
            verifyCredentialRequest,
        )
        NidNelo.info(
            "VerifyCredential",
            """
            fromWeb()
            response : $verifyCredentialResult
        """.trimIndent()
        )

        // Only session expiry is checked here, so an unsuccessful result that has not expired is
        // still returned for the caller to inspect.
        if (verifyCredentialResult.isExpiredSession) {
            throw PasskeyException.from(PasskeyErrorType.PASSKEY_SESSION_EXPIRED)
        }

        return verifyCredentialResult
    }
}

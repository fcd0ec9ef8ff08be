/*
 * Sends a newly created passkey to the repository for enrollment, either from the SDK flow or from
 * a web session. Both paths parse the credential's registrationResponseJson into a JSONObject and
 * wrap it with the registration requestId into the same body. fromSdk passes the default locale
 * string with that body. fromWeb passes a fixed action name and the session key, and turns an
 * expired-session result into a PasskeyException.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import androidx.credentials.CreatePublicKeyCredentialResponse

import com.navercorp.nid.core.ext.toRequestBody
import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType
import com.navercorp.nid.login.passkey.domain.exception.PasskeyException
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.EnrollPasskeyResult
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson
import com.navercorp.nid.nelo.NidNelo

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

internal class EnrollPasskeyCredentials(private val repository: PasskeyRepository) {

    suspend fun fromSdk(
        registrationRequestJson: RegistrationRequestJson,
        publicKeyCredentialResponse: CreatePublicKeyCredentialResponse,
    ): EnrollPasskeyResult {
        NidNelo.info(
            tag = "EnrollPasskeyCredentials",
            message = """
                fromSdk()
                registrationRequestJson.requestJson: ${registrationRequestJson.requestJson}
                publicKeyCredentialResponse.registrationResponseJson: ${publicKeyCredentialResponse.registrationResponseJson}
            """.trimIndent()
        )

        // Locale.toString gives a form such as "ko_KR" (language, underscore, country), not a BCP
        // 47 tag such as "ko-KR".
        val locale = Locale.getDefault().toString()
        val token = registrationRequestJson.requestId
        // Throws JSONException if the response string is not a JSON object. The credential is
        // nested as an object under "credential", not as a quoted string.
        val registrationResultJson = JSONObject(publicKeyCredentialResponse.registrationResponseJson)

        val body = JSONObject().apply {
            put("requestId", token)
            put("credential", registrationResultJson)
        }.toRequestBody()

        val enrollPasskeyResult = repository.enrollPasskeyCredentials(locale, body)
        NidNelo.info(
            tag = "EnrollPasskeyCredentials",
            message = """
                fromSdk()
                enrollPasskeyResult: $enrollPasskeyResult
            """.trimIndent()
        )

        return enrollPasskeyResult
    }

    @Throws(PasskeyException::class, JSONException::class)
    suspend fun fromWeb(
        sessionKey: String,
        registrationRequestJson: RegistrationRequestJson,
        publicKeyCredentialResponse: CreatePublicKeyCredentialResponse,
    ): EnrollPasskeyResult {
        // The session key is masked in the log, while fromSdk logs the full request and response
        // JSON.
        NidNelo.info(
            tag = "EnrollPasskeyCredentials",
            message = """
                fromWeb()
                sessionKey : ***
            """.trimIndent()
        )

        val token = registrationRequestJson.requestId
        val registrationResultJson = JSONObject(publicKeyCredentialResponse.registrationResponseJson)

        val body = JSONObject().apply {
            put("requestId", token)
            put("credential", registrationResultJson)
        }.toRequestBody()

        val enrollPasskeyResult = repository.enrollPasskeyCredentials(
            "sendRegistrationResult",
            sessionKey,
            body
        )
        NidNelo.info(
            tag = "EnrollPasskeyCredentials",
            message = """
                fromWeb()
                enrollPasskeyResult: $enrollPasskeyResult
            """.trimIndent()
        )

        // Only the expired-session case throws. Any other unsuccessful result is returned for the
        // caller to inspect, whereas fromSdk returns every result without any check.
        if (enrollPasskeyResult.isExpiredSession) {
            throw PasskeyException.from(PasskeyErrorType.PASSKEY_SESSION_EXPIRED)
        }

        return enrollPasskeyResult
    }

    companion object
}

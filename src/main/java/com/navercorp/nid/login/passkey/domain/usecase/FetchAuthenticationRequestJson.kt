/*
 * Obtains the authentication options (AuthenticationRequestJson) from the repository before a
 * passkey sign-in, for the SDK flow or for a web session. Each path logs the call, asks the
 * repository, and logs key fields of the result. It then throws PasskeyException for results it
 * rejects, and otherwise returns the result as is.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType
import com.navercorp.nid.login.passkey.domain.exception.PasskeyException
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson
import com.navercorp.nid.login.passkey.domain.vo.PasskeyStatus
import com.navercorp.nid.nelo.NidNelo

internal class FetchAuthenticationRequestJson(
    private val repository: PasskeyRepository
) {

    /**
     * token defaults to null and is forwarded to the repository unchanged.
     */
    suspend fun fromSdk(token: String? = null): AuthenticationRequestJson {
        NidNelo.info(
            tag = "FetchAuthenticationRequestJson",
            message = "fromSdk()"
        )

        val authenticationRequestJson = repository.fetchAuthenticationRequestJson(
            "131072",
            token,
            true
        )

        NidNelo.info(
            tag = "FetchAuthenticationRequestJson",
            message = """
                fromSdk()
                authenticationRequestJson.success: ${authenticationRequestJson.success}
                authenticationRequestJson.passkeyStatus: ${authenticationRequestJson.passkeyStatus}
                authenticationRequestJson.requestJson: ${authenticationRequestJson.requestJson}
            """.trimIndent()
        )

        // Any passkeyStatus other than NONE is treated as failure, so the SDK flow continues only
        // when the status is NONE. The success field is logged but not checked here.
        if (authenticationRequestJson.passkeyStatus != PasskeyStatus.NONE) {
            throw PasskeyException.from(PasskeyErrorType.PASSKEY_AUTHENTICATION_FAILED)
        }

        return authenticationRequestJson
    }

    suspend fun fromWeb(sessionKey: String): AuthenticationRequestJson {
        NidNelo.info(
            tag = "FetchAuthenticationRequestJson",
            message = """
                fromWeb()
                sessionKey = ***
            """.trimIndent()
        )

        val authenticationRequestJson = repository.fetchAuthenticationRequestJson(
            "getAuthenticationOptions",
            sessionKey
        )

        NidNelo.info(
            tag = "FetchAuthenticationRequestJson",
            message = """
                fromWeb()
                authenticationRequestJson.success: ${authenticationRequestJson.success}
                authenticationRequestJson.status: ${authenticationRequestJson.status}
                authenticationRequestJson.requestJson: ${authenticationRequestJson.requestJson}
            """.trimIndent()
        )

        // Only an expired session is rejected. An unsuccessful result that has not expired is
        // returned, and the log above reports status rather than passkeyStatus.
        if (authenticationRequestJson.isExpiredSession) {
            throw PasskeyException.from(PasskeyErrorType.PASSKEY_SESSION_EXPIRED)
        }

        return authenticationRequestJson
    }

    companion object
}

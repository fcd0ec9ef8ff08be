/*
 * Fetches the registration request JSON that passkey creation needs, through PasskeyRepository, in
 * two ways: fromSdk calls the repository with no arguments, while fromWeb first needs a non-empty
 * effective id from NidLoginManager and then passes a fixed path, the caller's session key and
 * that id. Both log before and after the fetch. Both turn a result whose isSuccess() is false into
 * a PasskeyException with PASSKEY_CREATION_FAILED, so callers only ever get back a successful
 * result. The class holds no state besides the repository.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType
import com.navercorp.nid.login.passkey.domain.exception.PasskeyException
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson
import com.navercorp.nid.nelo.NidNelo

internal class FetchRegistrationRequestJson(
    private val passkeyRepository: PasskeyRepository,
) {
    @Throws(PasskeyException::class)
    suspend fun fromSdk(): RegistrationRequestJson {
        NidNelo.info(
            tag = TAG,
            message =
                """
                    fromSdk()
                """.trimIndent(),
        )

        val registrationRequestJson =
            passkeyRepository.fetchRegistrationRequestJson()

        NidNelo.info(
            tag = TAG,
            message =
                """
                    fromSdk()
                    registrationRequestJson: $registrationRequestJson
                """.trimIndent(),
        )

        return if (registrationRequestJson.isSuccess()) {
            registrationRequestJson
        } else {
            throw PasskeyException.from(
                PasskeyErrorType.PASSKEY_CREATION_FAILED,
            )
        }
    }

    @Throws(PasskeyException::class)
    suspend fun fromWeb(
        sessionKey: String,
    ): RegistrationRequestJson {
        // The session key is a secret and is kept out of the log
        NidNelo.info(
            tag = TAG,
            message =
                """
                    fromWeb()
                    sessionKey = [REDACTED]
                """.trimIndent(),
        )

        // A null id and an empty id are both rejected before any fetch is made, and both raise
        // PASSKEY_CREATION_FAILED, the same type as a failed fetch.
        val symId =
            NidLoginManager.getEffectiveId()
                ?.takeIf { it.isNotEmpty() }
                ?: throw PasskeyException.from(
                    PasskeyErrorType.PASSKEY_CREATION_FAILED,
                )

        val registrationRequestJson =
            passkeyRepository.fetchRegistrationRequestJson(
                NBPAGE_PATH,
                sessionKey,
                symId,
            )

        NidNelo.info(
            tag = TAG,
            message =
                """
                    fromWeb()
                    registrationRequestJson: $registrationRequestJson
                """.trimIndent(),
        )

        return if (registrationRequestJson.isSuccess()) {
            // Expiry is checked only on a successful result; an unsuccessful one throws
            // PASSKEY_CREATION_FAILED even if it is also expired.
            if (registrationRequestJson.isExpiredSession()) {
                throw PasskeyException.from(
                    PasskeyErrorType.PASSKEY_SESSION_EXPIRED,
                )
            } else {
                registrationRequestJson
            }
        } else {
            throw PasskeyException.from(
                PasskeyErrorType.PASSKEY_CREATION_FAILED,
            )
        }
    }

    companion object {
        /**
         * Passed as the first argument of the repository fetch in fromWeb.
         */
        private const val NBPAGE_PATH = "getRegistrationOptions"

        private const val TAG = "FetchRegistrationRequestJson"
    }
}

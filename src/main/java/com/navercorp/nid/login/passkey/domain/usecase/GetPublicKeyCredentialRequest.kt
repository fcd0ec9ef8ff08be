/*
 * Turns a RegistrationRequestJson into the CreatePublicKeyCredentialRequest used to create a
 * passkey. Only the input's requestJson string is passed to
 * PasskeyRepository.getPublicKeyCredentialRequest. The request built there is logged field by
 * field and returned unchanged. An input that comes from FetchRegistrationRequestJson has already
 * passed its isSuccess() check, and for fromWeb its expiry check too. The function does not
 * suspend.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import androidx.credentials.CreatePublicKeyCredentialRequest
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson
import com.navercorp.nid.nelo.NidNelo

/**
 * [PasskeyRepository.getPublicKeyCredentialRequest] 호출
 */
internal class GetPublicKeyCredentialRequest(
    private val passkeyRepository: PasskeyRepository,
) {
    /**
     * No success or expiry check is made here; whatever requestJson holds is forwarded to the
     * repository as is.
     */
    operator fun invoke(
        registrationRequestJson: RegistrationRequestJson,
    ): CreatePublicKeyCredentialRequest {
        NidNelo.info(
            tag = TAG,
            message =
                """
                    invoke()
                    registrationRequestJson: $registrationRequestJson
                """.trimIndent(),
        )

        val createPublicKeyCredentialRequest =
            passkeyRepository.getPublicKeyCredentialRequest(
                registrationRequestJson.requestJson,
            )

        NidNelo.info(
            tag = TAG,
            message =
                """
                    invoke()
                    createPublicKeyCredentialRequest.requestJson : ${createPublicKeyCredentialRequest.requestJson}
                    createPublicKeyCredentialRequest.clientDataHash : ${createPublicKeyCredentialRequest.clientDataHash}
                    createPublicKeyCredentialRequest.credentialData : ${createPublicKeyCredentialRequest.credentialData}
                    createPublicKeyCredentialRequest.origin : ${createPublicKeyCredentialRequest.origin}
                    createPublicKeyCredentialRequest.type : ${createPublicKeyCredentialRequest.type}
                    createPublicKeyCredentialRequest.candidateQueryData : ${createPublicKeyCredentialRequest.candidateQueryData}
                    createPublicKeyCredentialRequest.displayInfo : ${createPublicKeyCredentialRequest.displayInfo}
                    createPublicKeyCredentialRequest.isAutoSelectAllowed : ${createPublicKeyCredentialRequest.isAutoSelectAllowed}
                    createPublicKeyCredentialRequest.isSystemProviderRequired : ${createPublicKeyCredentialRequest.isSystemProviderRequired}
                    createPublicKeyCredentialRequest.preferImmediatelyAvailableCredentials : ${createPublicKeyCredentialRequest.preferImmediatelyAvailableCredentials}
                """.trimIndent(),
        )

        return createPublicKeyCredentialRequest
    }

    companion object {
        /**
         * Unlike the private tags in the other use cases, this constant is visible outside the
         * class.
         */
        const val TAG = "GetPublicKeyCredentialRequest"
    }
}

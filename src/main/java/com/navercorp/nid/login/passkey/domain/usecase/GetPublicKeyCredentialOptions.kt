/*
 * Builds the CredentialOption used to request a passkey for sign-in. The requestJson string from
 * an AuthenticationRequestJson is passed to PasskeyRepository.getPublicKeyCredentialOptions with
 * null as the second argument. The option that comes back is logged property by property and
 * returned as is. The success flag of the input is logged but not checked before the option is
 * built. The function does not suspend, so it can be called outside a coroutine.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import androidx.credentials.CredentialOption
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson
import com.navercorp.nid.nelo.NidNelo

internal class GetPublicKeyCredentialOptions(
    private val passkeyRepository: PasskeyRepository,
) {
    operator fun invoke(
        authenticationRequestJson: AuthenticationRequestJson,
    ): CredentialOption {
        NidNelo.info(
            tag = TAG,
            message =
                """
                    invoke()
                    authenticationRequestJson.success: ${authenticationRequestJson.success}
                    authenticationRequestJson.requestId: ${authenticationRequestJson.requestId}
                    authenticationRequestJson.requestJson: ${authenticationRequestJson.requestJson}
                """.trimIndent(),
        )

        // Only requestJson is forwarded; requestId is logged but plays no part in building the
        // option.
        val publicKeyCredentialOption =
            passkeyRepository.getPublicKeyCredentialOptions(
                authenticationRequestJson
                    .requestJson,
                null,
            )

        NidNelo.info(
            tag = TAG,
            message =
                """
                    invoke()
                    publicKeyCredentialOption.type: ${publicKeyCredentialOption.type}
                    publicKeyCredentialOption.requestData: ${publicKeyCredentialOption.requestData}
                    publicKeyCredentialOption.candidateQueryData: ${publicKeyCredentialOption.candidateQueryData}
                    publicKeyCredentialOption.isSystemProviderRequired: ${publicKeyCredentialOption.isSystemProviderRequired}
                    publicKeyCredentialOption.isAutoSelectAllowed: ${publicKeyCredentialOption.isAutoSelectAllowed}
                    publicKeyCredentialOption.allowedProviders: ${publicKeyCredentialOption.allowedProviders}
                    publicKeyCredentialOption.typePriorityHint: ${publicKeyCredentialOption.typePriorityHint}
                """.trimIndent(),
        )

        // The result has the type that GetPasskeyCredential.invoke takes as its credentialOption
        // parameter.
        return publicKeyCredentialOption
    }

    companion object {
        private const val TAG = "GetPublicKeyCredentialOptions"
    }
}

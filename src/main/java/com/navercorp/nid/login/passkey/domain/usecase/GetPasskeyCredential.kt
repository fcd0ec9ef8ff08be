/*
 * Fetches a passkey credential. The single CredentialOption passed in is wrapped in a one-element
 * GetCredentialRequest and handed, with the Context, to PasskeyRepository.getPasskeyCredential.
 * The GetCredentialResponse that call returns is passed back unchanged. The option's properties
 * are logged before the call.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import android.content.Context
import androidx.credentials.CredentialOption
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.nelo.NidNelo

/**
 * [PasskeyRepository.getPasskeyCredential] 호출
 */
internal class GetPasskeyCredential(
    private val passkeyRepository: PasskeyRepository,
) {
    /**
     * No exception is caught here, so any failure from the repository call propagates to the
     * caller. The function suspends only through that call.
     */
    suspend operator fun invoke(
        context: Context,
        credentialOption: CredentialOption,
    ): GetCredentialResponse {
        NidNelo.info(
            tag = TAG,
            message =
                """
                    invoke()
                    credentialOptions.type: ${credentialOption.type}
                    credentialOptions.requestData: ${credentialOption.requestData}
                    credentialOptions.candidateQueryData: ${credentialOption.candidateQueryData}
                    credentialOptions.isSystemProviderRequired: ${credentialOption.isSystemProviderRequired}
                    credentialOptions.isAutoSelectAllowed: ${credentialOption.isAutoSelectAllowed}
                    credentialOptions.allowedProviders: ${credentialOption.allowedProviders}
                    credentialOptions.typePriorityHint: ${credentialOption.typePriorityHint}
                """.trimIndent(),
        )

        // The request carries exactly this one option, so no other credential type is offered to
        // the user.
        val getCredentialRequest =
            GetCredentialRequest(
                listOf(credentialOption),
            )

        val credentialResponse =
            passkeyRepository.getPasskeyCredential(
                context,
                getCredentialRequest,
            )

        // Logs the credential type and data keys only after the repository call returns.
        NidNelo.info(
            tag = TAG,
            message =
                """
                    invoke()
                    credentialResponse.credential.type: ${credentialResponse.credential.type}
                    credentialResponse.credential.data.keys: ${credentialResponse.credential.data.keySet()}
                """.trimIndent(),
        )

        // The same response object that was just logged, returned without changes.
        return credentialResponse
    }

    companion object {
        private const val TAG = "GetPasskeyCredential"
    }
}

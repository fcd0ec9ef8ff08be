/*
 * Wraps the repository's passkey creation call with logging. It logs the incoming request, passes
 * the context and request straight to PasskeyRepository.createPasskeyCredential, logs the
 * response's data and type, and returns that response unchanged.
 */
package com.navercorp.nid.login.passkey.domain.usecase

import android.content.Context

import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse

import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.nelo.NidNelo

internal class CreatePasskeyCredential(
    private val repository: PasskeyRepository
) {

    suspend operator fun invoke(
        context: Context,
        createPublicKeyCredentialRequest: CreatePublicKeyCredentialRequest
    ): CreatePublicKeyCredentialResponse {
        // The request is logged through its toString, so what appears depends on that class's
        // string form.
        NidNelo.info(
            tag = "CreatePasskeyCredential",
            message = """
                invoke()
                createPublicKeyCredentialRequest: $createPublicKeyCredentialRequest
            """.trimIndent()
        )

        // Nothing is caught here. Any exception from the repository reaches the caller, and the
        // second log entry is skipped.
        val createPublicKeyCredentialResponse = repository.createPasskeyCredential(
            context,
            createPublicKeyCredentialRequest
        )

        NidNelo.info(
            tag = "CreatePasskeyCredential",
            message = """
                invoke()
                createPublicKeyCredentialResponse.data : ${createPublicKeyCredentialResponse.data}
                createPublicKeyCredentialResponse.type : ${createPublicKeyCredentialResponse.type}
            """.trimIndent()
        )

        return createPublicKeyCredentialResponse
    }

    companion object
}

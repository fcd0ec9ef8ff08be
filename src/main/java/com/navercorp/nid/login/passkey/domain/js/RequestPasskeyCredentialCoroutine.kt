/*
 * Runs one web-session passkey sign-in round. The session key fetches authentication options,
 * which are turned into a credential request for the device. The credential that comes back is
 * then sent for verification together with the same options. Every step goes through the shared
 * entry points on PasskeyJs, and each step needs the previous step's output, so the calls must
 * keep this order.
 */
package com.navercorp.nid.login.passkey.domain.js

import android.content.Context

import com.navercorp.nid.nelo.NidNelo

internal class RequestPasskeyCredentialCoroutine(
    private val sessionKey: String,
    private val context: Context,
) {
    /**
     * 웹 세션으로 인증 옵션을 받아 패스키 Credential 을 가져오고, 서버 검증 결과가 성공이면 성공 기록을 남긴다.
     */
    suspend operator fun invoke() {
        val authenticationRequestJson = PasskeyJs.fetchAuthenticationRequestJson.fromWeb(sessionKey)

        val getCredentialRequest = PasskeyJs.getPublicKeyCredentialOptions.invoke(authenticationRequestJson)
        val publicKeyCredential = PasskeyJs.getPasskeyCredential.invoke(context, getCredentialRequest)

        // Verification gets the original authenticationRequestJson next to the credential, so the
        // options fetched at the start must be kept until here.
        val verifyCredentialResult = PasskeyJs.verifyCredential.fromWeb(
            sessionKey = sessionKey,
            authenticationRequestJson = authenticationRequestJson,
            getCredentialResponse = publicKeyCredential
        )

        // An unsuccessful result only skips the record update. It is still logged below, and
        // invoke returns without throwing for it.
        if (verifyCredentialResult.isSuccess) {
            PasskeyJs.managePasskeySuccessRecord.update(hasPasskeySuccessfulAuthOrCreationHistory = true)
        }

        NidNelo.info(
            tag = "PasskeyJs",
            message = """
                requestPasskeyCredential()
                verifyCredentialResult: $verifyCredentialResult
            """.trimIndent()
        )
    }
}

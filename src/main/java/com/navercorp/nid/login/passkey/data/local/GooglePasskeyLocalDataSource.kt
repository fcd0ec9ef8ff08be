/*
 * Implements PasskeyLocalDataSource by passing passkey create and get requests to the AndroidX
 * CredentialManager, and by storing a passkey success flag in NidLoginPreferenceManager. The
 * builder methods wrap a request JSON string in Credential Manager types. The suspend methods then
 * hand those objects to the manager together with a Context.
 */
package com.navercorp.nid.login.passkey.data.local

import android.content.Context
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import com.navercorp.nid.login.passkey.domain.datasource.PasskeyLocalDataSource
import com.navercorp.nid.preference.NidLoginPreferenceManager

internal class GooglePasskeyLocalDataSource(
    private val credentialManager: CredentialManager,
): PasskeyLocalDataSource {

    override suspend fun createPasskeyCredential(
        context: Context,
        request: CreatePublicKeyCredentialRequest
    ): CreatePublicKeyCredentialResponse {
        // The cast throws ClassCastException if the manager returns any response that is not a
        // public key one.
        return credentialManager.createCredential(context, request) as CreatePublicKeyCredentialResponse
    }

    override fun fetchPasskeySuccessRecord(): Boolean {
        return NidLoginPreferenceManager.isPasskeySucceed()
    }

    override suspend fun getPasskeyCredential(
        context: Context,
        request: GetCredentialRequest
    ): GetCredentialResponse {
        return credentialManager.getCredential(context, request)
    }

    override fun getPublicKeyCredentialOptions(
        requestJson: String,
        clientDataHash: ByteArray?
    ): CredentialOption {
        // The clientDataHash is passed through unchanged, including null.
        return GetPublicKeyCredentialOption(requestJson, clientDataHash)
    }

    override fun getPublicKeyCredentialRequest(requestJson: String): CreatePublicKeyCredentialRequest {
        return CreatePublicKeyCredentialRequest(requestJson)
    }

    /**
     * The flag written here is the same flag that fetchPasskeySuccessRecord reads back.
     */
    override fun setPasskeySuccessRecord(record: Boolean) {
        NidLoginPreferenceManager.setPasskeySucceed(record)
    }
}

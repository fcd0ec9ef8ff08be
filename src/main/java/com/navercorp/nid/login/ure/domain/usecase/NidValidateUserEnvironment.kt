/*
 * Builds and sends a user-environment verification request. It joins the stored phone number,
 * device id and BST restore flag into a factor string. It signs that string with the session key
 * and encrypts it with the same key. The signature and ciphertext are then posted as JSON.
 */
package com.navercorp.nid.login.ure.domain.usecase

import com.navercorp.nid.core.ext.toRequestBody
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.ure.domain.repository.NidUreRepository
import com.navercorp.nid.login.ure.domain.vo.NidFactorList
import com.navercorp.nid.login.ure.domain.vo.NidVerificationRequestResult
import com.navercorp.nid.utils.NidUserAgent
import org.json.JSONObject

internal class NidValidateUserEnvironment(
    private val repository: NidUreRepository,
) : ValidateUserEnvironment {
    override suspend operator fun invoke(
        deviceId: String,
        id: String,
        sessionKey: String,
        verifyType: String,
        redirectUri: String
    ): NidVerificationRequestResult? {
        val nidCookie = NidCookieManager.getInstance().getNidCookie(true)
        val userAgent = NidUserAgent.create()
        val phoneNumber = repository.getPhoneNumber()
        val restoreViaBST = repository.isRestoreViaBST(id)
        val factorList = NidFactorList(
            phoneNumber,
            deviceId,
            restoreViaBST
        ).toString()

        // The hash must be computed first, because cipher derives its IV from the hash output.
        val h = hash(factorList, sessionKey)
        val c = cipher(factorList, sessionKey, h)

        // The body carries only the ciphertext and the signature, so the plain factor string is
        // never sent.
        val jsonObject = JSONObject().apply {
            put("c", c)
            put("h", h)
        }

        return repository.requestUreVerification(
            nidCookie!!,
            userAgent,
            sessionKey,
            verifyType,
            redirectUri,
            jsonObject.toRequestBody()
        )
    }
}

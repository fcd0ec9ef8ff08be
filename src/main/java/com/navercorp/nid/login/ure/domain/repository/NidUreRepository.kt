/*
 * Puts the locally kept consent and device data and the remote verification behind one interface;
 * unlike the remote data source, the verification here may give null.
 */
package com.navercorp.nid.login.ure.domain.repository

import com.navercorp.nid.login.ure.domain.vo.NidVerificationRequestResult
import okhttp3.RequestBody

/** The user-environment check: the consent kept per ID, and the verification request. */
interface NidUreRepository {
    fun getConsentStatus(id: String, idNo: String): Boolean

    /**
     * The consent goes in as a String, while getConsentStatus reads it back as a Boolean.
     */
    fun setConsentStatus(id: String, idNo: String, value: String)

    fun getPhoneNumber(): String

    fun isRestoreViaBST(id: String): Boolean

    suspend fun requestUreVerification(
        nidCookie: String,
        userAgent: String,
        sessionKey: String,
        verifyType: String,
        redirectUri: String,
        body: RequestBody,
    ): NidVerificationRequestResult?
}

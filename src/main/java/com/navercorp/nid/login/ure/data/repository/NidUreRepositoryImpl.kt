/*
 * Forwards each repository call unchanged to one of two injected data sources. Consent flags, the
 * phone number and the BST restore check go to the local source. The verification request goes to
 * the remote source. Nothing is cached or transformed in between.
 */
package com.navercorp.nid.login.ure.data.repository

import com.navercorp.nid.login.ure.domain.datasource.local.NidUreLocalDataSource
import com.navercorp.nid.login.ure.domain.datasource.remote.NidUreRemoteDataSource
import com.navercorp.nid.login.ure.domain.repository.NidUreRepository
import com.navercorp.nid.login.ure.domain.vo.NidVerificationRequestResult
import okhttp3.RequestBody

internal class NidUreRepositoryImpl(
    private val localDataSource: NidUreLocalDataSource,
    private val remoteDataSource: NidUreRemoteDataSource,
) : NidUreRepository {
    override fun getConsentStatus(
        id: String,
        idNo: String
    ): Boolean = localDataSource.getConsentStatus(id, idNo)

    override fun setConsentStatus(
        id: String,
        idNo: String,
        value: String
    ) { localDataSource.setConsentStatus(id, idNo, value) }

    override fun getPhoneNumber(): String = localDataSource.getPhoneNumber()

    override fun isRestoreViaBST(id: String): Boolean = localDataSource.isRestoreViaBST(id)

    /**
     * Suspends while the remote source sends the request, and passes a null result from that
     * source straight back to the caller.
     */
    override suspend fun requestUreVerification(
        nidCookie: String,
        userAgent: String,
        sessionKey: String,
        verifyType: String,
        redirectUri: String,
        body: RequestBody
    ): NidVerificationRequestResult? = remoteDataSource.requestUreVerification(
        nidCookie, userAgent, sessionKey, verifyType, redirectUri, body
    )
}

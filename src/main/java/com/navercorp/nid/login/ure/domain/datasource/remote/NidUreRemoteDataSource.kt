/*
 * The remote side of the user-environment check takes the same inputs as the verification endpoint
 * and gives its reply as a non-null NidVerificationRequestResult.
 */
package com.navercorp.nid.login.ure.domain.datasource.remote

import com.navercorp.nid.login.ure.domain.vo.NidVerificationRequestResult
import okhttp3.RequestBody

/** The user-environment verification request. */
interface NidUreRemoteDataSource {
    suspend fun requestUreVerification(
        nidCookie: String,
        userAgent: String,
        sessionKey: String,
        verifyType: String,
        redirectUri: String,
        body: RequestBody,
    ): NidVerificationRequestResult
}

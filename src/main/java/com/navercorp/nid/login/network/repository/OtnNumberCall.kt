/*
 * Wraps the OTN number request as a suspend call; the caller picks the dispatcher, which in
 * OtpRequestFlow is IO.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

class OtnNumberCall(
    private val nidApi: NidApi,
    private val url: String,
    private val clientId: String,
    private val cookie: String
) {
    suspend operator fun invoke(): Response<ResponseBody> = nidApi.otnNumber(
        url,
        clientId,
        cookie
    )
}

/*
 * Wraps the token deletion request as a suspend call, passing the URL, authorization and language
 * values through unchanged; it picks no dispatcher itself.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

class DeleteTokenCall(
    private val nidApi: NidApi,
    private val url: String,
    private val authorization: String,
    private val acceptLanguage: String
) {
    suspend operator fun invoke(): Response<ResponseBody> = nidApi.deleteToken(
        url,
        authorization,
        acceptLanguage
    )
}

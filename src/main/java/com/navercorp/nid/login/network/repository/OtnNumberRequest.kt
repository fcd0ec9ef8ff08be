/*
 * Passes ticket, token and device ID to the OTN number endpoint and returns the raw, unparsed
 * Retrofit response.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

suspend inline fun otnNumberRequest(api: NidApi, ticket: String?, token: String?, deviceId: String?) : Response<ResponseBody> {
    return api.otnNumber(ticket, token, deviceId)
}

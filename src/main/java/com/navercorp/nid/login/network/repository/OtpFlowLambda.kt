/*
 * Runs the OTN request in three steps: announce the start on the main thread, send the request on
 * the IO dispatcher, then build the ResponseData and deliver it on the main thread. Each step
 * waits for the one before it, so onRequestStart comes before onResult, and a throw at any step
 * propagates to the caller.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OtpRequestFlow(
    private val callback: CommonConnectionCallBack?,
    private val nidApi: NidApi,
    private val url: String,
    private val clientId: String,
    private val cookie: String,
    private val responseData: ResponseData
) {
    suspend operator fun invoke() {
        // Request Start
        withContext(Dispatchers.Main) {
            RequestStartNotifier3(callback).invoke()
        }

        // Send Request
        val response = withContext(Dispatchers.IO) {
            OtnNumberCall(nidApi, url, clientId, cookie).invoke()
        }

        withContext(Dispatchers.Main) {
            NonBlockingOtpResponse(response, responseData, callback).invoke()
        }
    }
}

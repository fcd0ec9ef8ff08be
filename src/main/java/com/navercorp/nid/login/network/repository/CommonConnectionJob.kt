/*
 * Runs a request in three strict steps: a start task on the main thread, the OTN number API call
 * on the IO dispatcher, then a task on the main thread that receives that response with
 * responseData and the callback. Nothing here catches, so an exception from the IO call leaves run
 * and the final step never runs.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class CommonConnectionJob(
    private val callback: CommonConnectionCallBack?,
    private val api: NidApi,
    private val cookie: String,
    private val session: String,
    private val token: String,
    private val responseData: ResponseData
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { CommonRequestStartTask(callback).run() }

        val response: Response<*> = withContext(Dispatchers.IO) {
            OtnNumberApiCall(api, cookie, session, token).run()
        }

        withContext(Dispatchers.Main) {
            NonBlockingOtnNumberTask(response, responseData, callback).run()
        }
    }
}

/*
 * Runs a confident-ID check in three steps: a preparation hook on the main thread, then the API
 * request on the IO dispatcher, then the response body handed to the callback back on the main
 * thread.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.callback.NidCheckConfidentIdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun checkConfidentIdFlow(
    callback: NidCheckConfidentIdCallback?,
    api: NidApi,
    token: String?,
    sessionKey: String?,
    requestKey: String?
) {
    withContext(Dispatchers.Main) {
        prepareCheckConfidentId(callback)
    }
    val result = withContext(Dispatchers.IO) {
        api.checkConfidentId(
            token, sessionKey, requestKey
        )
    }
    NidLog.d("NidRepository", "checkConfidentId() | nonBlockingMethod | result : " + result.body())
    withContext(Dispatchers.Main) {
        val dto = result.body()
        // Retrofit returns a null body for unsuccessful responses, so in that case the callback
        // receives nothing.
        if (dto != null) {
            callback?.onResult(dto)
        }
    }
}

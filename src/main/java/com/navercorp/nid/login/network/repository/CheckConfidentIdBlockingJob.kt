/*
 * Runs the confident-ID check on the IO dispatcher and writes the response into a caller-supplied
 * Ref, so the caller reads the outcome after run returns. The ref is the only output: failures are
 * logged as warnings, not thrown, and the debug log reports whatever the ref then holds.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class CheckConfidentIdBlockingJob(
    // Holds the response for the enclosing call; left unchanged when the request fails
    private val resultRef: Ref.ObjectRef<Response<CheckConfidentIdDto>?>,
    private val api: NidApi,
    private val loginId: String,
    private val cookie: String,
    private val token: String
) {
    suspend fun run() {
        try {
            resultRef.element = withContext(Dispatchers.IO) {
                CheckConfidentIdJob(api, loginId, cookie, token).run()
            }
        } catch (e: Exception) {
            NidLog.w("NidRepository", e)
        }

        // After a failure this is the ref's earlier value, which may be null.
        val response = resultRef.element
        NidLog.d("NidRepository", "checkConfidentId() | blockingMethod | result : ${response?.body()}")
    }
}

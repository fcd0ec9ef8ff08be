/*
 * Thin wrapper that passes a prepared request body to the NeloLogService upload call, with no
 * handling of its own.
 */
package com.navercorp.nid.nelo.data.remote

import com.navercorp.nid.nelo.base.network.NeloLogService
import okhttp3.RequestBody

internal class NeloRemoteSource(private val neloApi: NeloLogService) {

    suspend fun uploadLog(body: RequestBody) {
        neloApi.uploadLog(body)
    }
}

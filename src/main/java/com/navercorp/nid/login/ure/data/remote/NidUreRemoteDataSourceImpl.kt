/*
 * Sends a URE verification request through UreApi with the device id, account id and type, client
 * and fallex info, and a prebuilt body. handleApi wraps the outcome as a NidApiResult, and
 * NidUreMapper reduces it to a txId or an error message.
 */
package com.navercorp.nid.login.ure.data.remote

import com.navercorp.nid.base.network.response.handleApi
import com.navercorp.nid.login.ure.data.mapper.NidUreMapper
import com.navercorp.nid.login.ure.data.remote.api.UreApi
import com.navercorp.nid.login.ure.domain.datasource.remote.NidUreRemoteDataSource
import com.navercorp.nid.login.ure.domain.vo.NidVerificationRequestResult
import okhttp3.RequestBody

internal class NidUreRemoteDataSourceImpl(private val api: UreApi) : NidUreRemoteDataSource {
    override suspend fun requestUreVerification(
        deviceId: String,
        id: String,
        idType: String,
        clientInfo: String,
        fallexInfo: String,
        dataBody: RequestBody,
    ): NidVerificationRequestResult {
        val result = handleApi {
            api.requestUreVerification(deviceId, id, idType, clientInfo, fallexInfo, dataBody)
        }
        return NidUreMapper.toNidVerificationRequestResult(result)
    }
}

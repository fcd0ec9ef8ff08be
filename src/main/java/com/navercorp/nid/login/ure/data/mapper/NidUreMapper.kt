/*
 * Turns a NidApiResult from the verification call into the domain NidVerificationRequestResult. An
 * Exception gives "Internal server error" and a Failure gives "Invalid parameters", both with a
 * null txId. A Success copies the response's txId and leaves message null.
 */
package com.navercorp.nid.login.ure.data.mapper

import com.navercorp.nid.base.network.response.NidApiResult
import com.navercorp.nid.login.ure.data.remote.dto.VerificationRequestResult
import com.navercorp.nid.login.ure.domain.vo.NidVerificationRequestResult

internal object NidUreMapper {
    fun toNidVerificationRequestResult(
        apiResult: NidApiResult<VerificationRequestResult>,
    ): NidVerificationRequestResult =
        when (apiResult) {
            is NidApiResult.Exception -> {
                NidVerificationRequestResult(
                    txId = null,
                    message = "Internal server error",
                )
            }

            is NidApiResult.Failure -> {
                NidVerificationRequestResult(
                    txId = null,
                    message = "Invalid parameters",
                )
            }

            is NidApiResult.Success -> {
                // The DTO's success flag is not read here, so a Success whose txId is null gives a
                // result with both fields null.
                NidVerificationRequestResult(
                    txId = apiResult.data.txId,
                    message = null,
                )
            }
        }
}

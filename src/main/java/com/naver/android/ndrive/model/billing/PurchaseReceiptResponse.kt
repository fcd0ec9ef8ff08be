/*
 * Carries a Drive API reply's code, message and optional result holding a payment key.
 */
package com.naver.android.ndrive.model.billing

import com.naver.android.ndrive.model.DriveApiResponse

class PurchaseReceiptResponse(
        override val code: String?,
        override val message: String?,
        val result: Result?
): DriveApiResponse {

    /**
     * Null when result is missing.
     */
    fun getPaymentKey(): String? {
        return result?.paymentKey
    }

    data class Result(
            val paymentKey: String?
    )
}

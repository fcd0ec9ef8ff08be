/*
 * Derives a reply's success from its numeric code: 0 succeeds, 2001 and 2002 are auth failures,
 * and a null code reads as -999, so it fails.
 */
package com.naver.android.ndrive.model

import com.naver.android.ndrive.data.model.BaseResult

interface DriveApiResponse : BaseResponse, BaseResult {

    val code: String?

    val message: String?

    override fun isSuccess(): Boolean = codeInt == 0

    override fun isFailed(): Boolean = !isSuccess()

    override fun isAuthFailed(): Boolean = (codeInt == 2001 || codeInt == 2002)

    val codeInt: Int
        get() {
            var code = -999
            val codeText = this.code
            if (codeText != null) {
                // Non-numeric code text throws NumberFormatException here.
                code = Integer.parseInt(codeText)
            }
            return code
        }

    override fun getResultMessage(): String = message ?: ""
}

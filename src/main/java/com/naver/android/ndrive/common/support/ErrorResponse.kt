/*
 * Error body shape parsed from failed responses by handleApiResponse.
 */
package com.naver.android.ndrive.common.support

data class ErrorResponse(val code: String,
                        val description: String)

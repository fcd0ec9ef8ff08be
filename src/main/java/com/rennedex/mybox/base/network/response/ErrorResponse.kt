/*
 * Holds a decoded API error with an optional nested detail; detailCode is empty when there is no
 * detail.
 */
package com.rennedex.mybox.base.network.response

data class ErrorResponse(
    val code: String,
    val description: String?,
    val detail: Detail? = null
) {
    data class Detail(
        val code: String,
        val description: String
    )

    val detailCode: String
        get() = detail?.code.orEmpty()
}

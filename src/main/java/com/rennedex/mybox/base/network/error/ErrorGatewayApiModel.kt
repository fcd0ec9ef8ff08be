/*
 * Serializable gateway error body; fields missing from the input decode as code 0 and an empty
 * message.
 */
package com.rennedex.mybox.base.network.error

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ErrorGatewayApiModel(
    @Contextual val errorCode: Int = 0,
    val errorMessage: String = "",
)

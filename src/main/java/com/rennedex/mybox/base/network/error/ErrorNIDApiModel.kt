/*
 * Serializable error body with a status and error text; absent fields decode as 0 and an empty
 * string.
 */
package com.rennedex.mybox.base.network.error

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ErrorNIDApiModel(
    @Contextual val status: Int = 0,
    val error: String = "",
)

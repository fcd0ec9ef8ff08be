/*
 * Serializable shape of one API error body, with code and message both defaulted.
 */
package com.rennedex.mybox.base.network.error

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorDriveApiModel(
    @Contextual
    val code: Int = 0,
    val message: String = ""
)

/*
 * Serializable error body with an integer result code and a message, each taking its default when
 * absent from the input.
 */
package com.rennedex.mybox.base.network.error

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ErrorPhotoApiModel(
    @Contextual
    val resultcode: Int = 0,
    val message: String = ""
)

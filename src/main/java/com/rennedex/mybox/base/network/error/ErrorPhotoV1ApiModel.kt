/*
 * Serializable error body that pairs a string code with a description, both defaulted when
 * missing.
 */
package com.rennedex.mybox.base.network.error

import kotlinx.serialization.Serializable

@Serializable
data class ErrorPhotoV1ApiModel(
    val code: String = "",
    val description: String = "",
)

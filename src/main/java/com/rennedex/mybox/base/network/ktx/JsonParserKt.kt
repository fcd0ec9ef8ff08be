/*
 * Provides one shared, lazily built Json instance that writes compact output, includes default
 * values and skips unknown keys.
 */
package com.rennedex.mybox.base.network.ktx

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

val jsonParser: Json by lazy { createJson() }

private fun createJson() = Json {
    configureJson(this)
}

private fun configureJson(builder: JsonBuilder) {
    builder.prettyPrint = false
    builder.encodeDefaults = true
    builder.ignoreUnknownKeys = true
}

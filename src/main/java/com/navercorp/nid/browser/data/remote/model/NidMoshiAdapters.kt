package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Shorthand for looking up adapters with no qualifier annotations.
 */
internal object NidMoshiAdapters {
    /**
     * Unchecked: the caller's T must match type, or casts fail at use.
     */
    internal fun <T> Moshi.adapterOf(type: Class<*>, fieldName: String): JsonAdapter<T> =
        adapter(type, emptySet(), fieldName)

    /**
     * The same lookup in the call form of the generated login adapters; what names the lookup in
     * their null checks ("adapter(...)") is not used.
     */
    internal fun <T> adapterOf(moshi: Moshi, type: Class<*>, fieldName: String, expression: String): JsonAdapter<T> =
        moshi.adapterOf(type, fieldName)

    // The passkey adapters' name for the same lookup.
    internal fun <T> createAdapter(moshi: Moshi, type: Class<*>, fieldName: String, expression: String): JsonAdapter<T> =
        adapterOf(moshi, type, fieldName, expression)
}

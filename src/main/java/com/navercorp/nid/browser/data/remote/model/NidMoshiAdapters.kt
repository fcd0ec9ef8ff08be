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
}

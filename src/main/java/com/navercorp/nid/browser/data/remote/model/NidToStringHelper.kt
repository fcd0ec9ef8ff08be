package com.navercorp.nid.browser.data.remote.model

/**
 * The toString of the generated JSON adapters: the adapter's description, built in a buffer of the
 * size the generator counted. The last argument names the caller and is not part of the text.
 */
object NidToStringHelper {
    @JvmStatic
    fun build(capacity: Int, text: String, caller: String): String =
        StringBuilder(capacity).append(text).toString()

    @JvmStatic
    fun buildString(capacity: Int, text: String, caller: String): String = build(capacity, text, caller)

    @JvmStatic
    fun toStringOf(capacity: Int, text: String, caller: String): String = build(capacity, text, caller)
}

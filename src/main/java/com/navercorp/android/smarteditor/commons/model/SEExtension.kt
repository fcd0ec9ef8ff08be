/*
 * Wraps a file extension string in an inline value class whose companion builds single instances,
 * single-element or empty sets, and sets from several raw strings.
 */
package com.navercorp.android.smarteditor.commons.model

import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class SEExtension private constructor(
    val extension: String,
) {
    companion object {
        /** Creates an extension normalized to lower case without surrounding whitespace. */
        @JvmStatic
        operator fun invoke(extension: String): SEExtension {
            // Lowercases before trimming, so " .PNG " becomes ".png".
            val result = extension
                .lowercase()
                .trim()
            return SEExtension(result)
        }

        /**
         * A null extension yields an empty set rather than a set holding null.
         */
        fun toSet(extension: SEExtension?): Set<SEExtension> {
            return if (extension != null) {
                setOf(extension)
            } else {
                emptySet()
            }
        }

        @JvmStatic
        fun extensionSetOf(vararg extension: String): Set<SEExtension> {
            return extension
                .map { SEExtension(it) }
                .toSet()
        }
    }
}

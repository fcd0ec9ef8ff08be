/*
 * Suffix and prefix helpers plus legacy-mode HTML parsing, written as String extensions with
 * plain-argument forms for Java callers.
 */
package com.naver.android.ndrive.utils

import android.text.Html
import android.text.Spanned

object StringExtensions {

    /**
     * An empty suffix always matches, so the string comes back unchanged.
     */
    fun String.appendIfMissing(suffix: String): String {
        if (this.endsWith(suffix)) {
            return this
        } else {
            return this + suffix
        }
    }

    fun String.prependIfMissing(prefix: String): String {
        if (this.startsWith(prefix)) {
            return this
        } else {
            return prefix + this
        }
    }

    /**
     * Parses with FROM_HTML_MODE_LEGACY, which separates block elements with blank lines.
     */
    fun String.toHtml(): Spanned? {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    }

    // The same three for callers that pass the string as an argument.
    @JvmName("appendIfMissingTo")
    fun appendIfMissing(str: String, suffix: String): String = str.appendIfMissing(suffix)

    /**
     * Needs a distinct JVM name because the extension above compiles to the same (String, String)
     * signature. The same holds for its two neighbours.
     */
    @JvmName("prependIfMissingTo")
    fun prependIfMissing(str: String, prefix: String): String = str.prependIfMissing(prefix)

    @JvmName("toHtmlOf")
    fun toHtml(str: String): Spanned? = str.toHtml()

}

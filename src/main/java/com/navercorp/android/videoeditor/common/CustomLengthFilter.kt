package com.navercorp.android.videoeditor.common

import android.text.InputFilter
import android.text.Spanned

/**
 * Custom input filter that caps text length and keeps surrogate pairs intact.
 * If the cut point lands in the middle of a surrogate
 * pair, the pair is dropped entirely rather than splitting it.
 */
class CustomLengthFilter(
    private val maxLength: Int,
    private val onFiltered: (() -> Unit)? = null,
) : InputFilter {

    val max: Int
        get() = maxLength

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // Room left after replacing dest[dstart, dend) with the new text; e.g. max 10, dest length
        // 8, replacing 2 chars gives keep = 4.
        val keep = maxLength - (dest.length - (dend - dstart))
        val result: CharSequence? = when {
            // No room at all, so the whole insertion is rejected.
            keep <= 0 -> ""
            // Null tells the framework to accept the source unchanged.
            keep >= end - start -> null // keep all
            else -> {
                // If the char before the cut is a high surrogate, its low half would be cut off,
                // so the cut moves back one.
                var cut = start + keep
                // Drop the partial surrogate pair that got orphaned.
                if (Character.isHighSurrogate(source[cut - 1])) {
                    cut--
                    if (cut == start) "" else source.subSequence(start, cut)
                } else {
                    source.subSequence(start, cut)
                }
            }
        }
        // The callback fires only when input was actually truncated or rejected.
        if (result != null) onFiltered?.invoke()
        return result
    }
}

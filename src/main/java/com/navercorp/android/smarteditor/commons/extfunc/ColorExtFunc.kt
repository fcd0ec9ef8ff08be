/*
 * Converts between color strings and color ints, returning the caller's fallback instead of
 * throwing.
 */
package com.navercorp.android.smarteditor.commons.extfunc

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
fun String?.tryConvertToColor(@ColorInt defaultColor: Int): Int {
    return runCatching {
        Color.parseColor(this)
    }.getOrDefault(defaultColor)
}

fun Int.tryConvertToColorString(defaultColorString: String? = null): String? {
    return runCatching {
        // Opaque colors print as #RRGGBB, e.g. 0xFF112233 gives "#112233"; others keep alpha, e.g.
        // 0x80112233 gives "#80112233".
        if (Color.alpha(this) == 255) {
            String.format("#%06X", (0xFFFFFF and this))
        } else {
            String.format("#%08X", (0xFFFFFFFF and this.toLong()))
        }
    }.getOrDefault(defaultColorString)
}

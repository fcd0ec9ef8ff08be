/*
 * Exposes a FontFamily backed by the bundled variable font resource; the getter builds a new
 * FontFamily on every read.
 */
package com.navercorp.android.smarteditor.commons.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.navercorp.android.smarteditor.commons.R

object FontFamilyUtils {
    val pretendardVariable: FontFamily
        get() = FontFamily(
            Font(R.font.pretendard_variable),
        )
}

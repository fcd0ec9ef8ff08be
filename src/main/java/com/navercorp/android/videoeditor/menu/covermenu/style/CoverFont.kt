/*
 * Holds one cover text font as a font id and a size resource, and resolves them into a pixel size
 * and a Typeface for a given Context. useStringFamily decides how the font id is read.
 */
package com.navercorp.android.videoeditor.menu.covermenu.style

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat
import com.navercorp.android.videoeditor.utils.getPixelSize

class CoverFont(
    private val fontResId: Int,
    @DimenRes private val sizeResId: Int,
    private val useStringFamily: Boolean = false,
    private val typefaceStyle: Int = Typeface.NORMAL,
) {
    fun getFontSize(context: Context): Int = context.getPixelSize(sizeResId)

    fun getTypeface(context: Context): Typeface {
        return if (useStringFamily) {
            // The id is a string resource holding a family name, so typefaceStyle is applied here.
            Typeface.create(context.getString(fontResId), typefaceStyle)
        } else {
            // A font id that fails to resolve throws NotFoundException; catching it leaves null,
            // and Typeface.create then falls back to the default typeface.
            val typeface = try {
                ResourcesCompat.getFont(context, fontResId)
            } catch (e: Resources.NotFoundException) {
                null
            }
            // This keeps the loaded font's own style; typefaceStyle is not consulted on this
            // branch.
            Typeface.create(typeface, typeface?.style ?: Typeface.NORMAL)
        }
    }

    companion object {
        val EMPTY = CoverFont(0, 0)
    }
}

/*
 * Converts a color and an opacity percentage into a color int whose alpha comes from that
 * percentage, leaving fully transparent colors as they are; for example, 50 percent becomes alpha
 * 127.
 */
package com.navercorp.android.videoeditor.menu.text

import android.content.res.ColorStateList
import android.graphics.Color

class TextColorUtils {
    companion object {
        private fun percentToAlpha(percent: Int): Int = (percent / 100f * 255).toInt()

        fun getColorState(color: Int, alpha: Int): Int {
            if (color == Color.TRANSPARENT) return color
            return ColorStateList.valueOf(color).withAlpha(percentToAlpha(alpha)).defaultColor
        }
    }
}

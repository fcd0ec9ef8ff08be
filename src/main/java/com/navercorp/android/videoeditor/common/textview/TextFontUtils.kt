/*
 * Maps FontType values to Typefaces from the font map in the editor configuration, falling back to
 * the family named by the default string resource, and applies bold or normal style to an existing
 * Typeface. The map reference is captured once, when the companion is first used, so a
 * configuration set afterwards is not picked up.
 */
package com.navercorp.android.videoeditor.common.textview

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.StringRes
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.configs.VfxVideoEditorInitializer
import com.navercorp.android.videosdklib.model.attribute.FontType

class TextFontUtils {
    companion object {
        /**
         * A null configuration leaves the map empty, so every font falls back to the default and
         * no font is listed as available.
         */
        private val fontMap: Map<FontType, Typeface> =
            VfxVideoEditorInitializer.videoEditorConfigs?.fontMap ?: emptyMap()

        @StringRes private val defaultFontNameRes: Int = R.string.font_roboto

        /***
         * 폰트 타입의 Typeface를 생성 및 반환합니다.
         */
        fun createFontTypeFace(
            context: Context,
            fontType: FontType,
        ): Typeface? {
            return if (fontType == FontType.NONE) {
                Typeface.create(context.getString(defaultFontNameRes), Typeface.NORMAL)
            } else {
                // A font type missing from the map gets the same default family as NONE.
                fontMap[fontType] ?: Typeface.create(context.getString(defaultFontNameRes), Typeface.NORMAL)
            }
        }

        /***
         * 사용 가능한 폰트 리스트를 반환합니다.
         */
        fun getAvailableFontList(): List<FontType> {
            // The list follows the key iteration order of the configured map.
            return fontMap.keys.toList()
        }

        /**
         * Typeface에 bold 속성을 적용합니다.
         *
         * @param typeface 기본 Typeface
         * @param isBold bold 적용 여부
         * @return bold가 적용된 Typeface
         */
        fun setBoldTypeface(typeface: Typeface, isBold: Boolean): Typeface {
            val style = if (isBold) Typeface.BOLD else Typeface.NORMAL
            return Typeface.create(typeface, style)
        }
    }
}

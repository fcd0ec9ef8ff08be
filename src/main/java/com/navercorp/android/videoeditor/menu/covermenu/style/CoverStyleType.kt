package com.navercorp.android.videoeditor.menu.covermenu.style

import androidx.annotation.StringRes
import com.navercorp.android.videoeditor.R

/**
 * The cover styles: nameResId is the style's name in the style list (the text of
 * title_cover_style_items_text / ending_cover_style_items_text), defaultStr the main text a cover
 * of that style starts with, and coverFont the fonts of its texts.
 */
enum class CoverStyleType(
    @StringRes val nameResId: Int,
    @StringRes val defaultStr: Int,
    val coverFont: CoverFontType,
) {
    COVER_NONE(R.string.cover_style_none, R.string.cover_text_title, CoverFontType.EMPTY_FONT),
    EMPTY_STYLE(0, R.string.cover_text_title, CoverFontType.EMPTY_FONT),
    TITLE_COVER_A(R.string.cover_style_travel, R.string.cover_style_travel_text, CoverFontType.TITLE_COVER_A_FONT),
    TITLE_COVER_B(R.string.cover_style_neon, R.string.cover_style_neon_text, CoverFontType.TITLE_COVER_B_FONT),
    TITLE_COVER_C(R.string.cover_style_daily, R.string.cover_style_daily_text, CoverFontType.TITLE_COVER_C_FONT),
    TITLE_COVER_D(R.string.cover_style_love, R.string.cover_style_love_text, CoverFontType.TITLE_COVER_D_FONT),
    TITLE_COVER_E(R.string.cover_style_morning, R.string.cover_style_morning_text, CoverFontType.TITLE_COVER_E_FONT),
    TITLE_COVER_F(R.string.cover_style_golden, R.string.cover_style_golden_text, CoverFontType.TITLE_COVER_F_FONT),
    ENDING_COVER_A(R.string.cover_style_by, R.string.ending_cover_default_by, CoverFontType.ENDING_COVER_A_FONT),
    ENDING_COVER_B(R.string.cover_style_end, R.string.ending_cover_default_end, CoverFontType.ENDING_COVER_B_FONT),
    ENDING_COVER_C(R.string.cover_style_direct, R.string.ending_cover_default_directed_by, CoverFontType.ENDING_COVER_C_FONT);

    companion object {
        /**
         * The style whose name the style list shows under nameResId; EMPTY_STYLE when none has it.
         */
        fun fromNameResId(@StringRes nameResId: Int): CoverStyleType =
            values().firstOrNull { it.nameResId != 0 && it.nameResId == nameResId } ?: EMPTY_STYLE
    }
}

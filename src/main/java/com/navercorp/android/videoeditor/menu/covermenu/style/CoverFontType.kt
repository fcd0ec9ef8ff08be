/*
 * Gives each cover style a fixed set of four fonts: main and sub text, each in an English and a
 * Korean variant. Callers pick an entry, then a slot, and resolve it through CoverFont with a
 * Context. The title entries A to F fill all four slots. The ending entries A to C and EMPTY_FONT
 * set only the main slots, so their sub slots stay CoverFont.EMPTY. Each font comes from either a
 * string family name or a bundled font resource.
 */
package com.navercorp.android.videoeditor.menu.covermenu.style

import android.graphics.Typeface
import com.navercorp.android.videoeditor.R

/**
 * The sub slots default to CoverFont.EMPTY, so an entry only names the slots its cover layout
 * uses.
 */
enum class CoverFontType(
    val mainEn: CoverFont,
    val mainKr: CoverFont,
    val subEn: CoverFont = CoverFont.EMPTY,
    val subKr: CoverFont = CoverFont.EMPTY,
) {
    /**
     * Every slot here is CoverFont.EMPTY, so it can stand in where no cover style applies without
     * carrying a real font.
     */
    EMPTY_FONT(
        mainEn = CoverFont.EMPTY,
        mainKr = CoverFont.EMPTY,
    ),
    /**
     * Where useStringFamily is true, fontResId must be an R.string id holding a family name, and
     * elsewhere an R.font id. The type cannot tell them apart, so the flag and the id kind have to
     * match. Here main English is a Roboto black italic family and sub English a Roboto italic
     * family, while both Korean slots load bundled font files.
     */
    TITLE_COVER_A_FONT(
        mainEn = CoverFont(
            fontResId = R.string.font_roboto_black,
            sizeResId = R.dimen.cover_preview_main_en_font_size_A,
            useStringFamily = true,
            typefaceStyle = Typeface.ITALIC
        ),
        mainKr = CoverFont(
            fontResId = R.font.nanumsquareextrabold,
            sizeResId = R.dimen.cover_preview_main_kr_font_size_A,
        ),
        subEn = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_sub_en_font_size_A,
            useStringFamily = true,
            typefaceStyle = Typeface.ITALIC
        ),
        subKr = CoverFont(
            fontResId = R.font.nanumsquarebold,
            sizeResId = R.dimen.cover_preview_sub_kr_font_size_A,
        )
    ),
    /**
     * Same fonts as A except that main English uses the normal style instead of italic, with its
     * own B sizes.
     */
    TITLE_COVER_B_FONT(
        mainEn = CoverFont(
            fontResId = R.string.font_roboto_black,
            sizeResId = R.dimen.cover_preview_main_en_font_size_B,
            useStringFamily = true,
        ),
        mainKr = CoverFont(
            fontResId = R.font.nanumsquareextrabold,
            sizeResId = R.dimen.cover_preview_main_kr_font_size_B,
        ),
        subEn = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_sub_en_font_size_B,
            useStringFamily = true,
            typefaceStyle = Typeface.ITALIC
        ),
        subKr = CoverFont(
            fontResId = R.font.nanumsquarebold,
            sizeResId = R.dimen.cover_preview_sub_kr_font_size_B,
        ),
    ),
    /**
     * The main slots use the same bundled Myeongjo bold file for both languages, while the sub
     * slots mix an italic Roboto family for English with a bundled file for Korean.
     */
    TITLE_COVER_C_FONT(
        mainEn = CoverFont(
            fontResId = R.font.nanummyeongjobold,
            sizeResId = R.dimen.cover_preview_main_en_font_size_C,
        ),
        mainKr = CoverFont(
            fontResId = R.font.nanummyeongjobold,
            sizeResId = R.dimen.cover_preview_main_kr_font_size_C,
        ),
        subEn = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_sub_en_font_size_C,
            useStringFamily = true,
            typefaceStyle = Typeface.ITALIC
        ),
        subKr = CoverFont(
            fontResId = R.font.nanumsquarebold,
            sizeResId = R.dimen.cover_preview_sub_kr_font_size_C,
        ),
    ),
    /**
     * The only title entry where all four slots use the string Roboto family, so Korean text also
     * renders through that family. The main slots are bold and the sub slots normal.
     */
    TITLE_COVER_D_FONT(
        mainEn = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_main_en_font_size_D,
            useStringFamily = true,
            typefaceStyle = Typeface.BOLD
        ),
        mainKr = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_main_kr_font_size_D,
            useStringFamily = true,
            typefaceStyle = Typeface.BOLD
        ),
        subEn = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_sub_en_font_size_D,
            useStringFamily = true,
        ),
        subKr = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_sub_kr_font_size_D,
            useStringFamily = true,
        ),
    ),
    /**
     * The main slots share one bundled bold font across both languages; only sub English switches
     * to an italic Roboto family.
     */
    TITLE_COVER_E_FONT(
        mainEn = CoverFont(
            fontResId = R.font.nanumsquarebold,
            sizeResId = R.dimen.cover_preview_main_en_font_size_E,
        ),
        mainKr = CoverFont(
            fontResId = R.font.nanumsquarebold,
            sizeResId = R.dimen.cover_preview_main_kr_font_size_E,
        ),
        subEn = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_sub_en_font_size_E,
            useStringFamily = true,
            typefaceStyle = Typeface.ITALIC
        ),
        subKr = CoverFont(
            fontResId = R.font.nanumsquarebold,
            sizeResId = R.dimen.cover_preview_sub_kr_font_size_E,
        ),
    ),
    /**
     * All four slots load bundled Myeongjo files and no string family is used, with bold for main
     * text and regular for sub text.
     */
    TITLE_COVER_F_FONT(
        mainEn = CoverFont(
            fontResId = R.font.nanummyeongjobold,
            sizeResId = R.dimen.cover_preview_main_en_font_size_F,
        ),
        mainKr = CoverFont(
            fontResId = R.font.nanummyeongjobold,
            sizeResId = R.dimen.cover_preview_main_kr_font_size_F
        ),
        subEn = CoverFont(
            fontResId = R.font.nanummyeongjo,
            sizeResId = R.dimen.cover_preview_sub_en_font_size_F,
        ),
        subKr = CoverFont(
            fontResId = R.font.nanummyeongjo,
            sizeResId = R.dimen.cover_preview_sub_kr_font_size_F,
        ),
    ),
    /**
     * English uses a Roboto medium italic family and Korean a bundled bold font, and the sub slots
     * stay empty.
     */
    ENDING_COVER_A_FONT(
        mainEn = CoverFont(
            fontResId = R.string.font_roboto_medium,
            sizeResId = R.dimen.cover_preview_en_font_size_ending_A,
            useStringFamily = true,
            typefaceStyle = Typeface.ITALIC
        ),
        mainKr = CoverFont(
            fontResId = R.font.nanumsquarebold,
            sizeResId = R.dimen.cover_preview_kr_font_size_ending_A,
        ),
    ),
    /**
     * Both languages use the plain Roboto family at normal style.
     */
    ENDING_COVER_B_FONT(
        mainEn = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_en_font_size_ending_B,
            useStringFamily = true,
        ),
        mainKr = CoverFont(
            fontResId = R.string.font_roboto,
            sizeResId = R.dimen.cover_preview_kr_font_size_ending_B,
            useStringFamily = true,
        ),
    ),
    /**
     * Both languages share the same bundled extra bold font file.
     */
    ENDING_COVER_C_FONT(
        mainEn = CoverFont(
            fontResId = R.font.nanumsquareextrabold,
            sizeResId = R.dimen.cover_preview_en_font_size_ending_C,
        ),
        mainKr = CoverFont(
            fontResId = R.font.nanumsquareextrabold,
            sizeResId = R.dimen.cover_preview_kr_font_size_ending_C,
        ),
    ),
}

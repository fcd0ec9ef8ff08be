/*
 * Enumerates the selectable LUT filters, each with an asset suffix, two display-name string
 * resources and optional blend or film image paths. The constructor derives each LUT asset path
 * from the suffix. The has* checks on a constant decide which filter LutFilteredThumbCache builds
 * for it. getLutTypeFrom maps a stored asset path back to a constant, and getNclickCode builds a
 * code string from a constant's suffix.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter.Film1FilterImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter.Film2FilterImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter.Film3FilterImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter.FilmFilterImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend.Bokeh1BlendImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend.Bokeh2BlendImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend.LovelyBlendImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend.LutBlendImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend.TwinkleBlendImagePath;

public enum LutType {

    // 주의사항: getLutTypeFrom 에서 비교하는 것은 nclickSuffix 로 만든 filepath 변수이다.
    nothing("", R.string.se_ie_lut_nothing, R.string.se_ie_lut_original, null, null),
    /**
     * Shares the empty suffix with nothing, so both have an empty filepath and no LUT file. A
     * lookup by "" returns nothing because nothing is declared first.
     */
    original("", R.string.se_ie_lut_original, R.string.se_ie_lut_original, null, null),

    clear("clear", R.string.se_ie_lut_clear, R.string.se_ie_lut_clear, null, null),
    lucent("lucent", R.string.se_ie_lut_lucent, R.string.se_ie_lut_lucent, null, null),
    bright("bright", R.string.se_ie_lut_bright, R.string.se_ie_lut_bright, null, null),
    tender("tender", R.string.se_ie_lut_tender, R.string.se_ie_lut_tender, null, null),
    cream("cream", R.string.se_ie_lut_cream, R.string.se_ie_lut_cream, null, null),
    delight("delight", R.string.se_ie_lut_delight, R.string.se_ie_lut_delight, null, null),
    blossom("blossom", R.string.se_ie_lut_blossom, R.string.se_ie_lut_blossom, null, null),
    warm("warm", R.string.se_ie_lut_warm, R.string.se_ie_lut_warm, null, null),
    lollipop("lollipop", R.string.se_ie_lut_lollipop, R.string.se_ie_lut_lollipop, null, null),
    candy("candy", R.string.se_ie_lut_candy, R.string.se_ie_lut_candy, null, null),
    mint("mint", R.string.se_ie_lut_mint, R.string.se_ie_lut_mint, null, null),
    cool("cool", R.string.se_ie_lut_cool, R.string.se_ie_lut_cool, null, null),
    cobalt("cobalt", R.string.se_ie_lut_cobalt, R.string.se_ie_lut_cobalt, null, null),
    classic("classic", R.string.se_ie_lut_classic, R.string.se_ie_lut_classic, null, null),
    vintage("vintage", R.string.se_ie_lut_vintage, R.string.se_ie_lut_vintage, null, null),
    antique("antique", R.string.se_ie_lut_antique, R.string.se_ie_lut_antique, null, null),
    urban("urban", R.string.se_ie_lut_urban, R.string.se_ie_lut_urban, null, null),
    chic("chic", R.string.se_ie_lut_chic, R.string.se_ie_lut_chic, null, null),
    blank("blank", R.string.se_ie_lut_blank, R.string.se_ie_lut_blank, null, null),

    tint_p("tint-p", R.string.se_ie_lut_tint_p, R.string.se_ie_lut_tint_p, null, null),
    tint_y("tint-y", R.string.se_ie_lut_tint_y, R.string.se_ie_lut_tint_y, null, null),

    /**
     * Every constant with a blend path, including lovely and twinkle, reports hasBokehPath() as
     * true and is rendered with the bokeh filter.
     */
    lovely("lovely", R.string.se_ie_lut_lovely, R.string.se_ie_lut_lovely, new LovelyBlendImagePath(), null),
    twinkle("twinkle", R.string.se_ie_lut_twinkle, R.string.se_ie_lut_twinkle, new TwinkleBlendImagePath(), null),
    bokeh1("bokeh1", R.string.se_ie_lut_bokeh1, R.string.se_ie_lut_bokeh1, new Bokeh1BlendImagePath(), null),
    bokeh2("bokeh2", R.string.se_ie_lut_bokeh2, R.string.se_ie_lut_bokeh2, new Bokeh2BlendImagePath(), null),
    /**
     * The film constants carry film image paths instead of blend paths. No constant sets both.
     */
    film1("film1", R.string.se_ie_lut_film1, R.string.se_ie_lut_film1, null, new Film1FilterImagePath()),
    film2("film2", R.string.se_ie_lut_film2, R.string.se_ie_lut_film2, null, new Film2FilterImagePath()),
    film3("film3", R.string.se_ie_lut_film3, R.string.se_ie_lut_film3, null, new Film3FilterImagePath()),
    ;

    @NonNull
    private final String filepath;
    @NonNull
    private final String nclickSuffix;
    @StringRes
    private final int nameRes;
    @StringRes
    private final int nameInitialRes;
    @Nullable
    private LutBlendImagePath blendImagePath;
    @Nullable
    private FilmFilterImagePath filmFilterImagePath;

    LutType(
            @NonNull String nclickSuffix,
            @StringRes int nameRes,
            @StringRes int nameInitialRes,
            @Nullable LutBlendImagePath lutBlendImagePath,
            @Nullable FilmFilterImagePath filmFilterImagePath
    ) {
        // For example, the suffix "tint-p" gives "luts/tint-p.png", and an empty suffix gives "".
        this.filepath = !TextUtils.isEmpty(nclickSuffix) ? "luts/" + nclickSuffix + ".png" : "";
        this.nclickSuffix = nclickSuffix;
        this.nameRes = nameRes;
        this.nameInitialRes = nameInitialRes;
        this.blendImagePath = lutBlendImagePath;
        this.filmFilterImagePath = filmFilterImagePath;
    }

    public static int getLutFilterCount() {
        // With the 30 constants declared here this returns 28, which equals the number of
        // constants with a non-empty suffix. Adding or removing a constant changes the result by
        // one.
        return values().length - 2;
    }

    @NonNull
    public static LutType getLutTypeFrom(@NonNull String filepath) {
        LutType[] types = LutType.values();

        // Scans in declaration order and returns the first match, so an empty path resolves to
        // nothing, not original. Any unknown path, such as "luts/unknown.png", falls back to
        // original.
        for (LutType type : types) {
            if (TextUtils.equals(type.filepath, filepath)) {
                return type;
            }
        }

        return LutType.original;
    }

    @Nullable
    public LutBlendImagePath getBlendImagePath() {
        return blendImagePath;
    }

    public String getFilepath() {
        // filepath is always given a non-null value in the constructor, so this returns it
        // unchanged.
        return TextUtils.isEmpty(filepath) ? "" : filepath;
    }

    @Nullable
    public FilmFilterImagePath getFilmFilterImagePath() {
        return filmFilterImagePath;
    }

    @StringRes
    public int getNameInitialRes() {
        return nameInitialRes;
    }

    @StringRes
    public int getNameRes() {
        return nameRes;
    }

    public String getNclickCode() {
        if (this == LutType.nothing) {
            return "";
        }

        // tint_p and tint_y drop the hyphen of their suffix, so tint_p yields "3fi.tintp" where
        // the default branch would give "3fi.tint-p". original needs its own case because its
        // suffix is empty and the default would give "3fi.".
        switch (this) {
            case original:
                return "3fi.original";
            case tint_p:
                return "3fi.tintp";
            case tint_y:
                return "3fi.tinty";
            default:
                return "3fi." + nclickSuffix;
        }
    }

    /**
     * True for any constant with a blend path, not only bokeh1 and bokeh2.
     */
    public boolean hasBokehPath() {
        return blendImagePath != null;
    }

    public boolean hasFilmPath() {
        return filmFilterImagePath != null;
    }

    /**
     * False only for nothing and original, whose suffix is empty.
     */
    public boolean hasLutFile() {
        return !TextUtils.isEmpty(filepath);
    }
}

/*
 * Lists the selectable colour filters, each pairing a string resource for its menu label with a
 * drawable resource for its thumbnail. The 29 constants fall into groups by prefix: ORIGINAL on
 * its own, then N (four), V, W, C and F (five each) and M (four), matching the natural, vivid,
 * warm, cool, film and mono thumbnail names. The enum only carries these ids; code elsewhere
 * resolves them through Android resources.
 */
package com.navercorp.android.videoeditor.model.type;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.navercorp.android.videoeditor.R;

public enum FilterType {
    /**
     * ORIGINAL is declared first, so it has ordinal 0 and is the first entry of values(); values()
     * returns the groups in exactly this order, so reordering constants changes any list built
     * from it.
     */
    ORIGINAL(R.string.menu_filter_original, R.drawable.ve_filter_thumb_original),

    N1(R.string.menu_filter_n1, R.drawable.ve_filter_thumb_natural1),
    N2(R.string.menu_filter_n2, R.drawable.ve_filter_thumb_natural2),
    N3(R.string.menu_filter_n3, R.drawable.ve_filter_thumb_natural3),
    N4(R.string.menu_filter_n4, R.drawable.ve_filter_thumb_natural4),

    V1(R.string.menu_filter_v1, R.drawable.ve_filter_thumb_vivid1),
    V2(R.string.menu_filter_v2, R.drawable.ve_filter_thumb_vivid2),
    V3(R.string.menu_filter_v3, R.drawable.ve_filter_thumb_vivid3),
    V4(R.string.menu_filter_v4, R.drawable.ve_filter_thumb_vivid4),
    V5(R.string.menu_filter_v5, R.drawable.ve_filter_thumb_vivid5),

    W1(R.string.menu_filter_w1, R.drawable.ve_filter_thumb_warm1),
    W2(R.string.menu_filter_w2, R.drawable.ve_filter_thumb_warm2),
    W3(R.string.menu_filter_w3, R.drawable.ve_filter_thumb_warm3),
    W4(R.string.menu_filter_w4, R.drawable.ve_filter_thumb_warm4),
    W5(R.string.menu_filter_w5, R.drawable.ve_filter_thumb_warm5),

    C1(R.string.menu_filter_c1, R.drawable.ve_filter_thumb_cool1),
    C2(R.string.menu_filter_c2, R.drawable.ve_filter_thumb_cool2),
    C3(R.string.menu_filter_c3, R.drawable.ve_filter_thumb_cool3),
    C4(R.string.menu_filter_c4, R.drawable.ve_filter_thumb_cool4),
    C5(R.string.menu_filter_c5, R.drawable.ve_filter_thumb_cool5),

    F1(R.string.menu_filter_f1, R.drawable.ve_filter_thumb_film1),
    F2(R.string.menu_filter_f2, R.drawable.ve_filter_thumb_film2),
    F3(R.string.menu_filter_f3, R.drawable.ve_filter_thumb_film3),
    F4(R.string.menu_filter_f4, R.drawable.ve_filter_thumb_film4),
    F5(R.string.menu_filter_f5, R.drawable.ve_filter_thumb_film5),

    M1(R.string.menu_filter_m1, R.drawable.ve_filter_thumb_mono1),
    M2(R.string.menu_filter_m2, R.drawable.ve_filter_thumb_mono2),
    M3(R.string.menu_filter_m3, R.drawable.ve_filter_thumb_mono3),
    M4(R.string.menu_filter_m4, R.drawable.ve_filter_thumb_mono4);

    /**
     * Resource id of the filter's display name.
     */
    private final int stringId;
    /**
     * Resource id of the filter's preview thumbnail image.
     */
    private final int thumbId;

    FilterType(@StringRes int stringId, @DrawableRes int thumbId) {
        this.stringId = stringId;
        this.thumbId = thumbId;
    }

    public final int getStringId() {
        return stringId;
    }

    public final int getThumbId() {
        return thumbId;
    }
}

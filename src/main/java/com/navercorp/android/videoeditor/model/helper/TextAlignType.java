/*
 * Pairs each text alignment with two drawable resource ids: a plain icon and a selector for the
 * menu button that shows its pressed and selected states.
 */
package com.navercorp.android.videoeditor.model.helper;

import com.navercorp.android.videoeditor.R;

public enum TextAlignType {
    CENTER(R.drawable.text_align_center_normal, R.drawable.selector_menu_align_center_btn),
    RIGHT(R.drawable.text_align_right_normal, R.drawable.selector_menu_align_right_btn),
    LEFT(R.drawable.text_align_left_normal, R.drawable.selector_menu_align_left_btn);

    /**
     * Both ids come from R and are set once at construction.
     */
    private final int drawableRes;
    private final int selectorRes;

    TextAlignType(final int drawableRes, final int selectorRes) {
        this.drawableRes = drawableRes;
        this.selectorRes = selectorRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getSelectorRes() {
        return selectorRes;
    }
}

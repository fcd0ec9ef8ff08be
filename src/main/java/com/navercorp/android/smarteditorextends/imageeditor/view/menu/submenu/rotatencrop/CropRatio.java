/*
 * Lists the allowed crop aspect ratios as width divided by height, e.g. RATIO_16_9 holds 16/9 ≈
 * 1.78, while ORIGINAL and FREE hold NaN because no single ratio is fixed for them.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop;

public enum CropRatio {
    ORIGINAL(Float.NaN),
    FREE(Float.NaN),
    RATIO_16_9(16.0f / 9.0f),
    RATIO_3_2(3.0f / 2.0f),
    RATIO_5_4(5.0f / 4.0f),
    RATIO_4_3(4.0f / 3.0f),
    RATIO_1_1(1),
    RATIO_3_4(3.0f / 4.0f),
    RATIO_4_5(4.0f / 5.0f),
    RATIO_2_3(2.0f / 3.0f),
    RATIO_9_16(9.0f / 16.0f);

    private float ratio;

    CropRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}

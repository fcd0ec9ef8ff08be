/*
 * Maps each aspect ratio of LutBlendImagePath to a twinkle blend image under imageblend/twinkle,
 * using buildAssetPath and a ratio token such as 16on9. Only five images are named: 4:3 reuses the
 * 3:2 image and 3:4 reuses the 2:3 image.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend;

import androidx.annotation.NonNull;

public class TwinkleBlendImagePath implements LutBlendImagePath {

    /**
     * Puts the token between the fixed prefix and .jpg. For example, "2on3" gives
     * imageblend/twinkle/twinkle_2on3.jpg.
     */
    private String buildAssetPath(@NonNull String aspectRatio) {
        return "imageblend/twinkle/twinkle_" + aspectRatio + ".jpg";
    }

    @NonNull
    @Override
    public String get16_9() {
        return buildAssetPath("16on9");
    }

    @NonNull
    @Override
    public String get3_2() {
        return buildAssetPath("3on2");
    }

    @NonNull
    @Override
    public String get4_3() {
        return buildAssetPath("3on2");
    }

    @NonNull
    @Override
    public String get1_1() {
        return buildAssetPath("1on1");
    }

    @NonNull
    @Override
    public String get9_16() {
        return buildAssetPath("9on16");
    }

    @NonNull
    @Override
    public String get2_3() {
        return buildAssetPath("2on3");
    }

    @NonNull
    @Override
    public String get3_4() {
        return buildAssetPath("2on3");
    }
}

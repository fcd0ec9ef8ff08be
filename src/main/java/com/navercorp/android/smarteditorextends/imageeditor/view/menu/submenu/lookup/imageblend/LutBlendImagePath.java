/*
 * Gives one non-null blend-image asset path for each of seven aspect ratios. Implementations may
 * return the same path for more than one ratio.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend;

import androidx.annotation.NonNull;

public interface LutBlendImagePath {

    @NonNull String get1_1();

    @NonNull String get2_3();

    @NonNull String get3_2();

    @NonNull String get9_16();

    @NonNull String get16_9();

    @NonNull String get3_4();

    @NonNull String get4_3();
}

/*
 * Names six screen aspect ratios, each with a width:height label string such as "16:9";
 * RATIO_ORIGINAL is the one constant with no such label.
 */
package com.navercorp.android.videosdklib.model;

import org.jetbrains.annotations.NotNull;

public enum ScreenRatioType {
    // TODO: 화면 비율 원본을 Enum 에 넣기가 좀 애매한듯.
    RATIO_ORIGINAL(""),
    RATIO_16_9("16:9"),
    RATIO_4_3("4:3"),
    RATIO_1_1("1:1"),
    RATIO_3_4("3:4"),
    RATIO_9_16("9:16");

    @NotNull
    private final String ratio;

    ScreenRatioType(String ratio) {
        this.ratio = ratio;
    }

    @NotNull
    public final String getRatio() {
        return ratio;
    }
}

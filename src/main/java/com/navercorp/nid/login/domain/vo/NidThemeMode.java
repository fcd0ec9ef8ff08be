/*
 * Pairs each theme choice with an int mode read through getMode. @Keep stops code shrinking from
 * removing or renaming the enum.
 */
package com.navercorp.nid.login.domain.vo;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

@Keep
public enum NidThemeMode {
    /**
     * DEFAULT uses -100, which lies outside the 1 and 2 held by LIGHT and DARK.
     */
    DEFAULT(-100),
    LIGHT(1),
    DARK(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<NidThemeMode> getEntries() {
        return $ENTRIES;
    }

    private final int mode;

    NidThemeMode(int i) {
        this.mode = i;
    }

    public final int getMode() {
        return this.mode;
    }
}

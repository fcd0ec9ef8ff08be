/*
 * Two camera modes, image and video; getEntries returns a list built once from values().
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CameraOption {
    IMAGE, VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CameraOption> getEntries() {
        return $ENTRIES;
    }
}
